/*
 * Click listener for the redeem-code view. When the debouncing base class passes a click on,
 * doClick calls RedeemCodeFragment.onRedeemCodeClicked, which asks the presenter to redeem.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RedeemCodeClickListener extends DebouncingOnClickListener {
  final RedeemCodeFragment_ViewBinding binding;
  final RedeemCodeFragment fragment;

  RedeemCodeClickListener(RedeemCodeFragment_ViewBinding binding,
      RedeemCodeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onRedeemCodeClicked();
  }
}
