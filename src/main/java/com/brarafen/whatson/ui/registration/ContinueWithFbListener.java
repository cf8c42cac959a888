/*
 * Routes a click on the continue-with-Facebook view to RegistrationActivity.continueWithFB. The
 * debouncing base class runs doClick only for taps that arrive after it has re-enabled clicks, so
 * rapid repeat taps are dropped.
 */
package com.brarafen.whatson.ui.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContinueWithFbListener extends DebouncingOnClickListener {
  final RegistrationActivity_ViewBinding binding;

  final RegistrationActivity activity;

  ContinueWithFbListener(RegistrationActivity_ViewBinding binding, RegistrationActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.continueWithFB();
  }
}
