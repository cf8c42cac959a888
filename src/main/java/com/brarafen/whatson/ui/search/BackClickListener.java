/*
 * Forwards a click on its view to SearchActivity.onBackClicked. The debouncing base class drops
 * rapid repeat clicks.
 */
package com.brarafen.whatson.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    BackClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBackClicked();
    }

}
