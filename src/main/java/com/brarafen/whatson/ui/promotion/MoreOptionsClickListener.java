/*
 * Forwards a click on the view with id report to onMoreOptionsClicked, whose moreOptions callback
 * opens the options fragment for the current promotion; debouncing in the base class gates
 * doClick.
 */
package com.brarafen.whatson.ui.promotion;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreOptionsClickListener extends DebouncingOnClickListener {
  final PromotionsDetailsActivity_ViewBinding binding;

  final PromotionsDetailsActivity activity;

  MoreOptionsClickListener(PromotionsDetailsActivity_ViewBinding binding,
      PromotionsDetailsActivity activity) {
	this.binding = binding;
	this.activity = activity;
  }

  @Override
  public void doClick(View view) {
	activity.onMoreOptionsClicked();
  }
}
