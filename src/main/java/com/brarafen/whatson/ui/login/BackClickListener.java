/*
 * Forwards each back-view click that ButterKnife's debouncing lets through to
 * LoginActivity.back(); LoginActivity_ViewBinding creates and attaches it.
 */
package com.brarafen.whatson.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  BackClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
