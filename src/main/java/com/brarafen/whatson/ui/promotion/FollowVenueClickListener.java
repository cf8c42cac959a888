/*
 * Forwards a click on the follow-venue checkbox to onFollowVenueClicked, which sends the box's
 * already toggled checked state to toggleFollow; the inherited debouncing decides whether doClick
 * runs.
 */
package com.brarafen.whatson.ui.promotion;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FollowVenueClickListener extends DebouncingOnClickListener {
  final PromotionsDetailsActivity_ViewBinding binding;

  final PromotionsDetailsActivity activity;

  FollowVenueClickListener(PromotionsDetailsActivity_ViewBinding binding,
      PromotionsDetailsActivity activity) {
	this.binding = binding;
	this.activity = activity;
  }

  @Override
  public void doClick(View view) {
	activity.onFollowVenueClicked();
  }
}
