/*
 * Connects PromotionsDetailsActivity to its layout: the constructor finds each required view by
 * id, casts it into the activity's fields and attaches one listener per clickable view, keeping
 * those views so unbind can detach them. Lookups go through ButterKnife's Utils, which throw with
 * the given description when a view is missing or of the wrong type. unbind clears the fields and
 * listeners and may run only once.
 */
package com.brarafen.whatson.ui.promotion;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class PromotionsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already cleared.
   */
  private PromotionsDetailsActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View viewFollowVenue;

  private View viewBackground;

  private View viewCloseScreen;

  private View viewReport;

  private View viewVenueLogo;

  private View viewBookmark;

  private View viewShare;

  public PromotionsDetailsActivity_ViewBinding(final PromotionsDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.llCategoryIcons = Utils.findRequiredViewAsType(source, R.id.categoryIcons, "field 'llCategoryIcons'", LinearLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'imgCover'", ImageView.class);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'imgPoster'", ImageView.class);
    // The venue logo is both a field and a click target, so it is found once as a plain View, cast
    // for the field and then given its listener.
    view = Utils.findRequiredView(source, R.id.venueLogo, "field 'imgVenueLogo' and method 'onVenueLogoClicked'");
    target.imgVenueLogo = Utils.castView(view, R.id.venueLogo, "field 'imgVenueLogo'", ImageView.class);
    viewVenueLogo = view;
    view.setOnClickListener(new VenueLogoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.followVenue, "field 'cbFollowVenue' and method 'onFollowVenueClicked'");
    target.cbFollowVenue = Utils.castView(view, R.id.followVenue, "field 'cbFollowVenue'", CheckBox.class);
    viewFollowVenue = view;
    view.setOnClickListener(new FollowVenueClickListener(this, target));
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.venueName, "field 'tvVenueName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'tvDistance'", TextView.class);
    target.tvOpenNow = Utils.findRequiredViewAsType(source, R.id.openNow, "field 'tvOpenNow'", TextView.class);
    target.tvVenueAddress = Utils.findRequiredViewAsType(source, R.id.venueAddress, "field 'tvVenueAddress'", TextView.class);
    target.tvPromotionTitle = Utils.findRequiredViewAsType(source, R.id.promotionTitle, "field 'tvPromotionTitle'", TextView.class);
    target.tvPromotionDesc = Utils.findRequiredViewAsType(source, R.id.promotionDesc, "field 'tvPromotionDesc'", TextView.class);
    target.tvOpeningHours = Utils.findRequiredViewAsType(source, R.id.openingHours, "field 'tvOpeningHours'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'tvLimit'", TextView.class);
    target.tvClaimCode = Utils.findRequiredViewAsType(source, R.id.claimCode, "field 'tvClaimCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookmark, "field 'cbBookmarkPromotion' and method 'onBookmarkPromotionClicked'");
    target.cbBookmarkPromotion = Utils.castView(view, R.id.bookmark, "field 'cbBookmarkPromotion'", CheckBox.class);
    viewBookmark = view;
    view.setOnClickListener(new BookmarkClickListener(this, target));
    // The report, share, background and close views only take clicks; no activity field holds
    // them.
    view = Utils.findRequiredView(source, R.id.report, "method 'onMoreOptionsClicked'");
    viewReport = view;
    view.setOnClickListener(new MoreOptionsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClicked'");
    viewShare = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.background, "method 'onBackgroundClicked'");
    viewBackground = view;
    view.setOnClickListener(new BackgroundClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.closeScreen, "method 'onCloseScreenClicked'");
    viewCloseScreen = view;
    view.setOnClickListener(new CloseScreenClickListener(this, target));
  }

  @Override
  public void unbind() {
    PromotionsDetailsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCategoryIcons = null;
    target.imgCover = null;
    target.imgPoster = null;
    target.imgVenueLogo = null;
    target.cbFollowVenue = null;
    target.tvVenueName = null;
    target.tvDistance = null;
    target.tvOpenNow = null;
    target.tvVenueAddress = null;
    target.tvPromotionTitle = null;
    target.tvPromotionDesc = null;
    target.tvOpeningHours = null;
    target.tvLimit = null;
    target.tvClaimCode = null;
    target.cbBookmarkPromotion = null;

    // Detaching each listener drops its references to the activity and this binding.
    viewVenueLogo.setOnClickListener(null);
    viewVenueLogo = null;
    viewFollowVenue.setOnClickListener(null);
    viewFollowVenue = null;
    viewBookmark.setOnClickListener(null);
    viewBookmark = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewCloseScreen.setOnClickListener(null);
    viewCloseScreen = null;
  }
}
