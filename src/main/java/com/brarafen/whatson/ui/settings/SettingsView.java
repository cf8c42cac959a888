/*
 * Callbacks the settings presenter uses to drive the screen: receiving the presenter, switching
 * loading and error states, and showing messages, the dialog and the profile.
 */
package com.brarafen.whatson.ui.settings;

import com.brarafen.whatson.data.Profile;

public interface SettingsView {

    void setPresenter(SettingsPresenter presenter);

    void setLoading(boolean loading);

    void showError(String errorMessage);

    void showErrorRes(int messageId);

    void showErrorMessage(String errorMessage);

    void showProgressDialog(boolean show);

    void showProfile(Profile profile);
}
