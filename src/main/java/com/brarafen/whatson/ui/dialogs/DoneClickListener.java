package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a done click to FilterFragment.onDoneClicked, which saves and reports the choices.
 */
class DoneClickListener extends b_2 {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    DoneClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onDoneClicked();
    }
}
