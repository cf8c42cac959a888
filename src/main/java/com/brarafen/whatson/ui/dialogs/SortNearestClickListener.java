/*
 * Debounced handler for the nearest sort button. Its onNearestOptionClicked may move the check to
 * trending while a location is fetched.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortNearestClickListener extends DebouncingOnClickListener {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    SortNearestClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onNearestOptionClicked();
    }
}
