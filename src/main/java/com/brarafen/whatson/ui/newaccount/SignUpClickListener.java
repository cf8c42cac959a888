/*
 * Forwards a tap on the sign-up control to NewAccountActivity.signUp, which starts validation and
 * registration in the presenter.
 */
package com.brarafen.whatson.ui.newaccount;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignUpClickListener extends DebouncingOnClickListener {

  final NewAccountActivity_ViewBinding binding;
  final NewAccountActivity activity;

  SignUpClickListener(final NewAccountActivity_ViewBinding binding, final NewAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    // Reached only when the inherited debouncing lets the tap through, so a double tap does not
    // register twice.
    activity.signUp();
  }

}
