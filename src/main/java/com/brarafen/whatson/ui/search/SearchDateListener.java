/*
 * Answers the two buttons of the date-time dialog it was built with. Cancel dismisses that dialog
 * and ignores the date. Confirm passes the picked date to onDateSelected, which filters by that
 * date from page one.
 */
package com.brarafen.whatson.ui.search;

import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.util.Date;

class SearchDateListener implements SwitchDateTimeDialogFragment.OnButtonClickListener {

    final SearchActivity activity;
    final SwitchDateTimeDialogFragment dialog;

    SearchDateListener(SearchActivity activity, SwitchDateTimeDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onNegativeButtonClick(Date date) {
        dialog.dismiss();
    }

    @Override public void onPositiveButtonClick(Date date) {
        activity.presenter.onDateSelected(date);
    }
}
