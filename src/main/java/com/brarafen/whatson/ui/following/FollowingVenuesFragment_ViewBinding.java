/*
 * Binds four views of the following-venues fragment's layout to its fields by id, and clears them
 * again on unbind. The constructor looks up each view under the given root and casts it, failing
 * if a view is missing or of another type. Unbind nulls the same fields and may run only once.
 */
package com.brarafen.whatson.ui.following;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class FollowingVenuesFragment_ViewBinding implements Unbinder {
  private FollowingVenuesFragment target;

  public FollowingVenuesFragment_ViewBinding(FollowingVenuesFragment target, View source) {
    this.target = target;

    target.rvVenues = Utils.findRequiredViewAsType(source, R.id.venuesList, "field 'rvVenues'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'tvEmptyView'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FollowingVenuesFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVenues = null;
    target.swipeRefresh = null;
    target.tvEmptyView = null;
    target.pbLoading = null;
  }
}
