/*
 * Forwards a tap on the log-in control to NewAccountActivity.logIn, which asks the presenter to
 * open the log-in screen.
 */
package com.brarafen.whatson.ui.newaccount;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogInClickListener extends DebouncingOnClickListener {

  final NewAccountActivity_ViewBinding binding;
  final NewAccountActivity activity;

  LogInClickListener(final NewAccountActivity_ViewBinding binding, final NewAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    // Reached only when the inherited debouncing lets the tap through, so a double tap opens one
    // screen.
    activity.logIn();
  }

}
