package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Routes radius15km clicks to onRadius5OptionClicked, the location check shared by every radius.
 */
class Radius15kmClickListener extends b_2 {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    Radius15kmClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onRadius5OptionClicked();
    }
}
