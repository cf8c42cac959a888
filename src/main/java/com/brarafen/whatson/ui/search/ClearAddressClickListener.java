/*
 * Forwards a click to SearchActivity.clearAddress, whichever view was clicked. Its base class
 * debounces clicks, so rapid repeats are dropped.
 */
package com.brarafen.whatson.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearAddressClickListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    ClearAddressClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clearAddress();
    }
}
