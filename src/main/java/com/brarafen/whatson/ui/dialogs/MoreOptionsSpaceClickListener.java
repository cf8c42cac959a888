package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a space click to MoreOptionsFragment.onSpaceClicked.
 */
class MoreOptionsSpaceClickListener extends b_2 {
    final MoreOptionsFragment_ViewBinding binding;
    final MoreOptionsFragment fragment;

    MoreOptionsSpaceClickListener(MoreOptionsFragment_ViewBinding binding, MoreOptionsFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onSpaceClicked();
    }
}
