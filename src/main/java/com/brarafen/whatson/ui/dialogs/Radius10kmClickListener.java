package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes radius10km clicks to onRadiusOptionClicked, the location check shared by every radius.
 */
class Radius10kmClickListener extends DebouncingOnClickListener {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    Radius10kmClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onRadiusOptionClicked();
    }
}
