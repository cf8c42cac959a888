/*
 * Forwards a tap on the back button, once its debouncing base class lets it through, to the
 * activity's backOnClick handler; the forgot-password binding creates it.
 */
package com.brarafen.whatson.ui.forgotpasswod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final ForgotPasswordActivity_ViewBinding binding;
  final ForgotPasswordActivity activity;

  BackClickListener(
      final ForgotPasswordActivity_ViewBinding binding,
      final ForgotPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    activity.backOnClick(view);
  }
}
