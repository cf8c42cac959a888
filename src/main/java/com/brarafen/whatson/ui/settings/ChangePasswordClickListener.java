/*
 * Routes taps on the settings change-password row to SettingsFragment.changePasswordOnClick. As a
 * DebouncingOnClickListener, it drops repeat taps that arrive before clicks are re-enabled.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  ChangePasswordClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.changePasswordOnClick(view);
  }
}
