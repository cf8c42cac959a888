/*
 * Binding for MoreOptionsFragment: the constructor finds the required space and report views and
 * attaches debouncing listeners that call the fragment's handlers. unbind detaches them and runs
 * once; a second call throws IllegalStateException. It binds clicks only, no fragment fields.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class MoreOptionsFragment_ViewBinding implements Unbinder {
    private MoreOptionsFragment target;

    private View spaceView;
    private View reportView;

    public MoreOptionsFragment_ViewBinding(final MoreOptionsFragment target, View source) {
        this.target = target;

        View view;
        // A missing id throws at bind time, with the handler's method name in the message.
        view = Utils.findRequiredView(source, R.id.space, "method 'onSpaceClicked'");
        spaceView = view;
        view.setOnClickListener(new MoreOptionsSpaceClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.report, "method 'onReportClicked'");
        reportView = view;
        view.setOnClickListener(new MoreOptionsReportClickListener(this, target));
    }

    @Override
    public void unbind() {
        MoreOptionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        spaceView.setOnClickListener(null);
        spaceView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
