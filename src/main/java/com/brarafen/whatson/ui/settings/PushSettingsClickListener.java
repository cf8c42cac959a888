/*
 * Routes taps on the push-settings button to SettingsFragment.pushSettingsOnClick, which asks the
 * presenter to open notification settings; repeat taps are debounced.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PushSettingsClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  PushSettingsClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.pushSettingsOnClick(view);
  }
}
