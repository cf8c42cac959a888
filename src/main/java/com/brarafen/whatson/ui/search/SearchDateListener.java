package com.brarafen.whatson.ui.search;

import d.e.a.p;

import java.util.Date;

/**
 * One callback dismisses the dialog and ignores its date; the other passes the date to the
 * presenter without dismissing.
 */
class SearchDateListener implements p.b_2 {

    final SearchActivity activity;
    final p dialog;

    SearchDateListener(SearchActivity activity, p dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void a(Date date) {
        dialog.dismiss();
    }

    @Override public void c(Date date) {
        activity.presenter.onDateSelected(date);
    }
}
