/*
 * Finds the badge number text view in the given source view and stores it in the badge view's
 * field. unbind clears that field and the target, and throws IllegalStateException if it is called
 * again.
 */
package com.brarafen.whatson.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class BadgeView_ViewBinding implements Unbinder {
  private BadgeView target;
  
  public BadgeView_ViewBinding(BadgeView target, View source) {
    this.target = target;
    target.tvBadgeNumber = Utils.findRequiredViewAsType(source, R.id.tv_badge_number, "field 'tvBadgeNumber'", TextView.class);
  }
  
  @Override
  public void unbind() {
    BadgeView badgeView = this.target;
    if (badgeView != null) {
      this.target = null;
      badgeView.tvBadgeNumber = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
