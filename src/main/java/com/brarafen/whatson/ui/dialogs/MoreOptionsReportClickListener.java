package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a report click to MoreOptionsFragment.onReportClicked, which reads the promotion from
 * the arguments.
 */
class MoreOptionsReportClickListener extends b_2 {
    final MoreOptionsFragment_ViewBinding binding;
    final MoreOptionsFragment fragment;

    MoreOptionsReportClickListener(MoreOptionsFragment_ViewBinding binding, MoreOptionsFragment target) {
        this.binding = binding;
        fragment = target;
    }

    @Override public void a(View view) {
        fragment.onReportClicked();
    }
}
