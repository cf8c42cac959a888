/*
 * Routes taps on the report-post button to SettingsFragment.reportPostOnClick, which starts a
 * support email; the debouncing base class drops rapid repeat taps.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportPostClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  ReportPostClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.reportPostOnClick(view);
  }
}
