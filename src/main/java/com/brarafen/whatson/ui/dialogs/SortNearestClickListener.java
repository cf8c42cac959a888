package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a sortNearest click to FilterFragment.onNearestOptionClicked.
 */
class SortNearestClickListener extends b_2 {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    SortNearestClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onNearestOptionClicked();
    }
}
