/*
 * Routes taps on the terms-and-privacy button to SettingsFragment.termsAndPrivacyOnClick, which
 * asks the presenter to open the terms page; repeat taps are debounced.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TermsClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  TermsClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.termsAndPrivacyOnClick(view);
  }
}
