package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a radius5km click to the shared radius location check.
 */
class Radius5kmClickListener extends b_2 {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    Radius5kmClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onRadius5OptionClicked();
    }
}
