/*
 * Click listener for the space view. When the debouncing base class passes a click on, doClick
 * calls RedeemCodeFragment.onSpaceClicked, which removes that fragment.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpaceClickListener extends DebouncingOnClickListener {
  final RedeemCodeFragment_ViewBinding binding;
  final RedeemCodeFragment fragment;

  SpaceClickListener(RedeemCodeFragment_ViewBinding binding,
      RedeemCodeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onSpaceClicked();
  }
}
