/*
 * Debounced handler for the 5 km button. Like the other radius listeners, it calls
 * onRadiusOptionClicked, which asks for a location only when none is known.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Radius5kmClickListener extends DebouncingOnClickListener {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    Radius5kmClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onRadiusOptionClicked();
    }
}
