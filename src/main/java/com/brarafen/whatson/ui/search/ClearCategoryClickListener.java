/*
 * Passes a debounced click to SearchActivity.clearCategory. The clicked view is ignored, and the
 * binding and activity are fixed when the listener is built.
 */
package com.brarafen.whatson.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearCategoryClickListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    ClearCategoryClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clearCategory();
    }
}
