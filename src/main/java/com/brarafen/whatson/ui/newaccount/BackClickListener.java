/*
 * Forwards a tap on the back control to NewAccountActivity.back, which asks the presenter to close
 * the sign-up screen.
 */
package com.brarafen.whatson.ui.newaccount;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {

  final NewAccountActivity_ViewBinding binding;
  final NewAccountActivity activity;

  BackClickListener(final NewAccountActivity_ViewBinding binding, final NewAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    // Reached only when the inherited debouncing lets the tap through, so rapid repeat taps do not
    // close twice.
    activity.back();
  }

}
