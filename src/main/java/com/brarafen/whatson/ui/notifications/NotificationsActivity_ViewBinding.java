/*
 * Binds NotificationsActivity's toolbar field to the Toolbar in its layout and clears the field on
 * unbind.
 */
package com.brarafen.whatson.ui.notifications;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class NotificationsActivity_ViewBinding implements Unbinder {

  private NotificationsActivity target;

  public NotificationsActivity_ViewBinding(final NotificationsActivity target, final View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    if (target == null) {
      // Throws on a second unbind, since the first one sets target to null before clearing the
      // toolbar.
      throw new IllegalStateException("Target already unbound.");
    }
    this.target = null;

    target.toolbar = null;
  }

}
