/*
 * Looks up the setting switch inside a notification-setting row and stores it in the holder's
 * swSetting field; unbind nulls that field again.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class NotificationSettingViewHolder_ViewBinding implements Unbinder {
  private NotificationSettingViewHolder target;

  public NotificationSettingViewHolder_ViewBinding(NotificationSettingViewHolder target,
      View source) {
    this.target = target;

    target.swSetting = Utils.findRequiredViewAsType(source, R.id.sw_setting, "field 'swSetting'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotificationSettingViewHolder target = this.target;
    // Clearing target before the field makes a repeated unbind throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swSetting = null;
  }
}
