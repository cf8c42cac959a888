/*
 * Binds SavedPromotionsFragment's list, refresh layout, empty text and progress bar from the
 * inflated layout, each looked up as a required view of the stated type, and unbind sets them back
 * to null.
 */
package com.brarafen.whatson.ui.saved;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class SavedPromotionsFragment_ViewBinding implements Unbinder {
  private SavedPromotionsFragment target;

  public SavedPromotionsFragment_ViewBinding(SavedPromotionsFragment target, View source) {
    this.target = target;

    target.promotionsList = Utils.findRequiredViewAsType(source, R.id.promotionsList, "field 'promotionsList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SavedPromotionsFragment target = this.target;
    // Only one unbind is allowed; target is nulled on the first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null after this, so view methods must not run afterwards.
    target.promotionsList = null;
    target.swipeRefresh = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}
