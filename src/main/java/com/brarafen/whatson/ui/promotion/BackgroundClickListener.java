/*
 * Forwards a click on the background view to the activity's onBackgroundClicked, which calls leave
 * on the registered callbacks; the inherited debouncing decides whether doClick runs at all.
 */
package com.brarafen.whatson.ui.promotion;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackgroundClickListener extends DebouncingOnClickListener {
  final PromotionsDetailsActivity_ViewBinding binding;

  final PromotionsDetailsActivity activity;

  BackgroundClickListener(PromotionsDetailsActivity_ViewBinding binding,
      PromotionsDetailsActivity activity) {
	this.binding = binding;
	this.activity = activity;
  }

  @Override
  public void doClick(View view) {
	activity.onBackgroundClicked();
  }
}
