/*
 * Forwards a click to SearchActivity.filter, whichever view was clicked. The debouncing base class
 * drops rapid repeat clicks.
 */
package com.brarafen.whatson.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterClickListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    FilterClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.filter();
    }
}
