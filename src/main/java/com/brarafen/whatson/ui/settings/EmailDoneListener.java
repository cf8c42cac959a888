/*
 * Forwards every editor action on the email field to SettingsFragment.onEmailDoneClicked, passing
 * only the key event. Its boolean result tells the framework whether the action was consumed.
 */
package com.brarafen.whatson.ui.settings;

import android.view.KeyEvent;
import android.widget.TextView;

class EmailDoneListener implements TextView.OnEditorActionListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  EmailDoneListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    return fragment.onEmailDoneClicked(event);
  }
}
