/*
 * Forwards each accepted click to ChangePasswordActivity.changePasswordOnClick, passing the
 * clicked view through unchanged. The binding and the activity are final fields, set once in the
 * constructor from the objects that built this listener.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Built by ChangePasswordActivity_ViewBinding. The debouncing base class drops extra clicks that
 * arrive in quick succession.
 */
class ChangePasswordActivityClickListener extends DebouncingOnClickListener {
  final ChangePasswordActivity_ViewBinding binding;

  final ChangePasswordActivity activity;

  ChangePasswordActivityClickListener(
      ChangePasswordActivity_ViewBinding binding, ChangePasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  // Forwards the click to the activity's change password handler.
  @Override
  public void doClick(View view) {
    activity.changePasswordOnClick(view);
  }
}
