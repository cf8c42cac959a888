/*
 * Actions the settings screen forwards from its controls: navigation, email, reload, deactivation,
 * logout, and email or location-update edits.
 */
package com.brarafen.whatson.ui.settings;

public interface SettingsPresenter {

    void openPushSettings();

    void reportPost();

    void contactUs();

    void deactivateAccount();

    void logout();

    void retryLoad();

    void openChangePassword();

    void openNotifications();

    void openTerms();

    void setLocationUpdates(boolean active);

    void changeEmail(String email);
}
