/*
 * Forwards a click on the close control to onCloseScreenClicked, which calls leave on the
 * callbacks just as a background click does; the base class's debouncing gates doClick.
 */
package com.brarafen.whatson.ui.promotion;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseScreenClickListener extends DebouncingOnClickListener {
  final PromotionsDetailsActivity_ViewBinding binding;

  final PromotionsDetailsActivity activity;

  CloseScreenClickListener(PromotionsDetailsActivity_ViewBinding binding,
      PromotionsDetailsActivity activity) {
	this.binding = binding;
	this.activity = activity;
  }

  @Override
  public void doClick(View view) {
	activity.onCloseScreenClicked();
  }
}
