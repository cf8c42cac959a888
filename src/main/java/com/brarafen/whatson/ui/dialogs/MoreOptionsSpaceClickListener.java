/*
 * Debounced click handler for the options panel's space view; forwarding to onSpaceClicked removes
 * the fragment.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreOptionsSpaceClickListener extends DebouncingOnClickListener {
    final MoreOptionsFragment_ViewBinding binding;
    final MoreOptionsFragment fragment;

    MoreOptionsSpaceClickListener(MoreOptionsFragment_ViewBinding binding, MoreOptionsFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onSpaceClicked();
    }
}
