/*
 * Forwards each log-in click that ButterKnife's debouncing lets through to LoginActivity.logIn();
 * LoginActivity_ViewBinding creates and attaches it.
 */
package com.brarafen.whatson.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogInClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  LogInClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.logIn();
  }
}
