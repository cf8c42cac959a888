/*
 * Routes taps on the deactivate-account button to SettingsFragment.deactivateAccountOnClick, which
 * opens a confirmation dialog; the ButterKnife base class debounces repeat taps.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeactivateClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  DeactivateClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.deactivateAccountOnClick(view);
  }
}
