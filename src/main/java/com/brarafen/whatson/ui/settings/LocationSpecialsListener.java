/*
 * Forwards each checked-state change of the location-specials switch to
 * SettingsFragment.locationSpecialsOnCheckChanged, including changes made in code, which the
 * fragment filters out itself.
 */
package com.brarafen.whatson.ui.settings;

import android.widget.CompoundButton;

class LocationSpecialsListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  LocationSpecialsListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.locationSpecialsOnCheckChanged(isChecked);
  }
}
