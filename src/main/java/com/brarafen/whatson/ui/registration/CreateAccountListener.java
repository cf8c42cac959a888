/*
 * Forwards a click on the create-account view to RegistrationActivity.createAccount, which hands
 * it to the presenter. The debouncing base class filters out repeat taps first.
 */
package com.brarafen.whatson.ui.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateAccountListener extends DebouncingOnClickListener {
  final RegistrationActivity_ViewBinding binding;

  final RegistrationActivity activity;

  CreateAccountListener(RegistrationActivity_ViewBinding binding, RegistrationActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.createAccount();
  }
}
