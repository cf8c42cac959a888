/*
 * Fills the notification-settings activity's toolbar and settings RecyclerView from the inflated
 * layout. It fails with an exception naming the field if either id is missing or has the wrong
 * type, and unbind reverses the assignments.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class NotificationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationSettingsActivity target;

  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSettings = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'rvSettings'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSettings = null;
  }
}
