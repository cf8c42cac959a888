/*
 * Binds a NotificationsListFragment to its swipe-to-refresh container, notifications list and
 * empty-list message. unbind clears all three so those fields no longer point at the views.
 */
package com.brarafen.whatson.ui.notifications;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class NotificationsListFragment_ViewBinding implements Unbinder {

  private NotificationsListFragment target;

  public NotificationsListFragment_ViewBinding(final NotificationsListFragment target,
      final View source) {
    this.target = target;

    // Each lookup is by id within source and is checked against the given class, throwing if
    // either check fails.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'rvNotifications'", RecyclerView.class);
    target.tvEmptyDatasetMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_dataset_message, "field 'tvEmptyDatasetMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Target already unbound.");
    }
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvNotifications = null;
    target.tvEmptyDatasetMessage = null;
  }

}
