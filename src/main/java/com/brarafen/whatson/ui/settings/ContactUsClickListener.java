/*
 * Routes taps on the contact-us button to SettingsFragment.contactUsOnClick, with repeat taps
 * debounced by the ButterKnife base class before doClick runs.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactUsClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  ContactUsClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.contactUsOnClick(view);
  }
}
