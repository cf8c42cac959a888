/*
 * Forwards each forgot-password click that ButterKnife's debouncing lets through to
 * LoginActivity.forgotPasswordOnClick(); LoginActivity_ViewBinding creates and attaches it.
 */
package com.brarafen.whatson.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPasswordClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  ForgotPasswordClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.forgotPasswordOnClick();
  }
}
