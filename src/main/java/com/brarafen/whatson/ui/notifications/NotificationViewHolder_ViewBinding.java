/*
 * Binds a NotificationViewHolder to its item view by filling its content, logo, title and detail
 * fields. unbind nulls those fields again and can run only once per binding.
 */
package com.brarafen.whatson.ui.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class NotificationViewHolder_ViewBinding implements Unbinder {

  private NotificationViewHolder target;

  public NotificationViewHolder_ViewBinding(final NotificationViewHolder target,
      final View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a mismatched layout fails at bind time.
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'llContentView'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Target already unbound.");
    }
    this.target = null;

    target.llContentView = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.tvDetail = null;
  }
}
