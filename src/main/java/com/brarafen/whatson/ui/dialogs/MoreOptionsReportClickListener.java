/*
 * Debounced click handler for the report view, forwarding to MoreOptionsFragment.onReportClicked,
 * which builds and opens the report email.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreOptionsReportClickListener extends DebouncingOnClickListener {
    final MoreOptionsFragment_ViewBinding binding;
    final MoreOptionsFragment fragment;

    MoreOptionsReportClickListener(MoreOptionsFragment_ViewBinding binding, MoreOptionsFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onReportClicked();
    }
}
