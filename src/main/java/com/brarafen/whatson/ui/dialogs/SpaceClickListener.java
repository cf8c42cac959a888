package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a space click to FilterFragment.onSpaceClicked.
 */
class SpaceClickListener extends b_2 {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    SpaceClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onSpaceClicked();
    }
}
