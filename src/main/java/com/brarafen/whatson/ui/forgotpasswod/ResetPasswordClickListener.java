/*
 * Forwards a tap on the reset-password button, once its debouncing base class lets it through, to
 * the activity's resetPasswordOnclick handler; the forgot-password binding creates it and detaches
 * it on unbind.
 */
package com.brarafen.whatson.ui.forgotpasswod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordClickListener extends DebouncingOnClickListener {
  final ForgotPasswordActivity_ViewBinding binding;
  final ForgotPasswordActivity activity;

  ResetPasswordClickListener(
      final ForgotPasswordActivity_ViewBinding binding,
      final ForgotPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    activity.resetPasswordOnclick(view);
  }
}
