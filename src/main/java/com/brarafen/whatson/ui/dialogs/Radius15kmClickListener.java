package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes radius15km clicks to onRadiusOptionClicked, the location check shared by every radius.
 */
class Radius15kmClickListener extends DebouncingOnClickListener {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    Radius15kmClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onRadiusOptionClicked();
    }
}
