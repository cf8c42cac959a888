/*
 * Binding for FilterFragment. The constructor looks up each required view in the inflated layout,
 * assigns the fragment's fields and attaches debouncing listeners that call the fragment's
 * handlers. It keeps each view that gets a listener, so unbind can detach them all and clear the
 * fields. unbind runs once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.brarafen.whatson.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brarafen.whatson.R;

public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; clearing it is what makes a second unbind throw.
     */
    private FilterFragment target;

    /**
     * Only views with click handlers are kept, so unbind can remove their listeners; the tabs and
     * option groups need no such cleanup.
     */
    private View sortNearestView;
    private View radius5kmView;
    private View radius10kmView;
    private View radius15kmView;
    private View spaceView;
    private View doneView;

    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from the layout or the view has another type, so a layout mismatch fails at bind
        // time rather than later.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.radiusHolder = Utils.findRequiredViewAsType(source, R.id.radiusHolder, "field 'radiusHolder'", LinearLayout.class);
        target.radiusOptions = Utils.findRequiredViewAsType(source, R.id.radiusOptions, "field 'radiusOptions'", RadioGroup.class);
        target.sortOptions = Utils.findRequiredViewAsType(source, R.id.sortOptions, "field 'sortOptions'", RadioGroup.class);

        View view;
        // Found once and used both as a field and as a click source; the description names both in
        // any missing-view error.
        view = Utils.findRequiredView(source, R.id.sortNearest, "field 'sortNearest' and method 'onNearestOptionClicked'");
        target.sortNearest = Utils.castView(view, R.id.sortNearest, "field 'sortNearest'", RadioButton.class);
        sortNearestView = view;
        // Only the nearest button gets a handler; trending has none, so choosing it starts no
        // location request.
        view.setOnClickListener(new SortNearestClickListener(this, target));

        target.sortTrending = Utils.findRequiredViewAsType(source, R.id.sortTrending, "field 'sortTrending'", RadioButton.class);

        view = Utils.findRequiredView(source, R.id.radius5km, "field 'radius5km' and method 'onRadiusOptionClicked'");
        target.radius5km = Utils.castView(view, R.id.radius5km, "field 'radius5km'", RadioButton.class);
        radius5kmView = view;
        view.setOnClickListener(new Radius5kmClickListener(this, target));

        // radius10km and radius15km also route to onRadiusOptionClicked, so every radius choice
        // runs the same location check.
        view = Utils.findRequiredView(source, R.id.radius10km, "field 'radius10km' and method 'onRadiusOptionClicked'");
        target.radius10km = Utils.castView(view, R.id.radius10km, "field 'radius10km'", RadioButton.class);
        radius10kmView = view;
        view.setOnClickListener(new Radius10kmClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.radius15km, "field 'radius15km' and method 'onRadiusOptionClicked'");
        target.radius15km = Utils.castView(view, R.id.radius15km, "field 'radius15km'", RadioButton.class);
        radius15kmView = view;
        view.setOnClickListener(new Radius15kmClickListener(this, target));

        // space and done have no matching fields and serve only as click sources.
        view = Utils.findRequiredView(source, R.id.space, "method 'onSpaceClicked'");
        spaceView = view;
        view.setOnClickListener(new SpaceClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
        doneView = view;
        view.setOnClickListener(new DoneClickListener(this, target));
    }

    /**
     * Nulls the fragment's view fields first, then detaches and drops each stored listener view,
     * so neither side keeps references to the old view tree.
     */
    @Override
    public void unbind() {
        FilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.radiusHolder = null;
        target.radiusOptions = null;
        target.sortOptions = null;
        target.sortNearest = null;
        target.sortTrending = null;
        target.radius5km = null;
        target.radius10km = null;
        target.radius15km = null;

        sortNearestView.setOnClickListener(null);
        sortNearestView = null;
        radius5kmView.setOnClickListener(null);
        radius5kmView = null;
        radius10kmView.setOnClickListener(null);
        radius10kmView = null;
        radius15kmView.setOnClickListener(null);
        radius15kmView = null;
        spaceView.setOnClickListener(null);
        spaceView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
