/*
 * Connects RedeemCodeFragment's two clickable views to its handlers. The constructor finds the
 * redeem and space views in the inflated layout, keeps references to them and gives each one a
 * debouncing listener. unbind clears both listeners and both references.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class RedeemCodeFragment_ViewBinding implements Unbinder {
  private RedeemCodeFragment target;

  private View redeemCodeView;

  private View spaceView;

  public RedeemCodeFragment_ViewBinding(final RedeemCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.redeemCode, "method 'onRedeemCodeClicked'");
    redeemCodeView = view;
    view.setOnClickListener(new RedeemCodeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.space, "method 'onSpaceClicked'");
    spaceView = view;
    view.setOnClickListener(new SpaceClickListener(this, target));
  }

  @Override
  public void unbind() {
    // target acts as the bound flag. After the first unbind it is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    redeemCodeView.setOnClickListener(null);
    redeemCodeView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
  }
}
