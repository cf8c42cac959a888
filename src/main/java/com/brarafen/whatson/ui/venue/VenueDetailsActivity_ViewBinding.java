/*
 * Looks up each view of the venue details layout by id, checks its type and stores it in the
 * activity's fields, wiring click listeners onto the address and phone number views. Every lookup
 * is required, so a missing or wrongly typed view throws, with the description string naming the
 * field. unbind reverses this: it nulls every field, detaches both listeners and drops the target.
 * A second call to unbind throws IllegalStateException.
 */
package com.brarafen.whatson.ui.venue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarafen.whatson.R;

public final class VenueDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses the null state to detect a repeated call.
   */
  private VenueDetailsActivity target;
  
  /**
   * These two views are kept only so unbind can remove the click listeners installed on them.
   */
  private View addressView;
  
  private View phoneNumberView;
  
  public VenueDetailsActivity_ViewBinding(VenueDetailsActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'imgCover'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'imgLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'tvCategory'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'tvDistance'", TextView.class);
    // Looked up untyped first, because the same view is both cast into a field and given a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.address, "field 'tvAddress' and method 'onLocationClicked$app_prodRelease'");
    target.tvAddress = Utils.castView(view, R.id.address, "field 'tvAddress'", TextView.class);
    this.addressView = view;
    // The listener is debounced, so rapid repeated taps do not all reach the activity.
    view.setOnClickListener(new LocationClickListener(this, target));
    target.tvOpeningStatus = Utils.findRequiredViewAsType(source, R.id.openingStatus, "field 'tvOpeningStatus'", TextView.class);
    // The local variable is reused for the phone number view; addressView already holds the
    // address view.
    view = Utils.findRequiredView(source, R.id.phoneNumber, "field 'tvPhoneNumber' and method 'onPhoneNumberClicked$app_prodRelease'");
    target.tvPhoneNumber = Utils.castView(view, R.id.phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    this.phoneNumberView = view;
    view.setOnClickListener(new PhoneClickListener(this, target));
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.website, "field 'tvWebsite'", TextView.class);
    target.tvPromotionAmount = Utils.findRequiredViewAsType(source, R.id.promotionAmount, "field 'tvPromotionAmount'", TextView.class);
    target.rvPromotions = Utils.findRequiredViewAsType(source, R.id.promotionsList, "field 'rvPromotions'", RecyclerView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'imgLocation'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.phoneIcon, "field 'imgPhone'", ImageView.class);
    target.imgWebsite = Utils.findRequiredViewAsType(source, R.id.websiteIcon, "field 'imgWebsite'", ImageView.class);
  }
  
  @Override
  public void unbind() {
    VenueDetailsActivity activity = this.target;
    if (activity != null) {
      this.target = null;
      activity.toolbar = null;
      activity.appBarLayout = null;
      activity.imgCover = null;
      activity.imgLogo = null;
      activity.tvName = null;
      activity.tvCategory = null;
      activity.tvDistance = null;
      activity.tvAddress = null;
      activity.tvOpeningStatus = null;
      activity.tvPhoneNumber = null;
      activity.tvWebsite = null;
      activity.tvPromotionAmount = null;
      activity.rvPromotions = null;
      activity.imgLocation = null;
      activity.imgPhone = null;
      activity.imgWebsite = null;
      // Listeners are removed before the references are dropped, so the views no longer call into
      // the activity.
      this.addressView.setOnClickListener(null);
      this.addressView = null;
      this.phoneNumberView.setOnClickListener(null);
      this.phoneNumberView = null;
      return;
    } 
    // Reached only when target is already null, meaning unbind was called twice.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
