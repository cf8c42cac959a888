/*
 * Routes taps on the notifications row to SettingsFragment.notificationsOnClick; the debouncing
 * base class drops repeat taps that arrive before clicks are re-enabled.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotificationsClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  NotificationsClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.notificationsOnClick(view);
  }
}
