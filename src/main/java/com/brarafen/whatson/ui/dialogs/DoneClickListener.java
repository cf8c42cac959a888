/*
 * Click handler for the filter sheet's Done view, forwarding to FilterFragment.onDoneClicked.
 * ButterKnife's debouncing base drops further clicks until the main thread has handled the first,
 * so one tap saves once.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DoneClickListener extends DebouncingOnClickListener {
    final FilterFragment_ViewBinding binding;
    final FilterFragment fragment;

    DoneClickListener(FilterFragment_ViewBinding binding, FilterFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onDoneClicked();
    }
}
