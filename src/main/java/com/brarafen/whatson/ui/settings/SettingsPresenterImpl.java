/*
 * Loads the user's profile for the settings screen and applies the user's changes to it. start
 * registers itself with the view, subscribes to Profile events from the app event bus and fetches
 * the profile from the repository. Both paths store the result in the profile field and show it.
 * Edits change that field and then send a body built from it. Every subscription is added to the
 * inherited disposables, which stop clears.
 */
package com.brarafen.whatson.ui.settings;

import android.content.res.Resources;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.data.Keys;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.push.InputUtils;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

class SettingsPresenterImpl extends DisposableHost implements SettingsPresenter {

    private final Navigator navigator;
    private final UserRepository userRepository;
    private final Resources resources;
    private DeviceStatus connectivityChecker;

    private SettingsView view;
    /**
     * Null until the event bus or the repository delivers a profile; openPushSettings,
     * setLocationUpdates and changeEmail read it and so rely on that having happened.
     */
    private Profile profile;

    public SettingsPresenterImpl(SettingsView screen, Navigator navigator, DeviceStatus connectivityChecker, Resources resources) {
        this.view = screen;
        this.navigator = navigator;
        this.connectivityChecker = connectivityChecker;
        userRepository = AppState.INSTANCE.getUserRepository();
        this.resources = resources;
    }

    /**
     * Sends the whole editable state each time. With email E and location updates on, the result
     * is {EMAIL: E, NOTIFICATION_SETTINGS_ATTRIBUTES: {ENABLE_PUSH_LOCATION_UPDATES: true}}, using
     * the Keys.Profile constants as keys.
     */
    private Map<String, Object> buildUpdateBody() {
        Map<String, Object> map = new HashMap<>();
        map.put(Keys.Profile.EMAIL, profile.getEmail());

        Map<String, Boolean> notificationSettingAttributes = new HashMap<>();
        notificationSettingAttributes.put(Keys.Profile.ENABLE_PUSH_LOCATION_UPDATES, profile.isAllowLocationUpdates());

        map.put(Keys.Profile.NOTIFICATION_SETTINGS_ATTRIBUTES, notificationSettingAttributes);
        return map;
    }

    private void requestDeactivation() {
        // The modal dialog is shown here and hidden on both the success path and the error path.
        view.showProgressDialog(true);
        Disposable disposable = userRepository.deactivateAccount()
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(profile -> {
                    view.showProgressDialog(false);
                    // On success, the session is ended locally through logout, which also leaves
                    // this screen.
                    logout();
                }, throwable -> {
                    RxUtils.logError(throwable);
                    view.showProgressDialog(false);
                    view.showError(resources.getString(R.string.settings_error_during_updating_profile));
                });
        disposables.add(disposable);
    }

    private void loadProfile() {
        // Without a network, no request is made and the error overlay shows the no-internet text;
        // retryLoad runs this check again.
        if (connectivityChecker.isNetworkAvailable()) {
            view.setLoading(true);
            Disposable disposable = userRepository.getProfile()
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(profile -> {
                        this.profile = profile;
                        view.setLoading(false);
                        view.showProfile(profile);
                        AppState.INSTANCE.setProfile(profile);
                    }, throwable -> {
                        RxUtils.logError(throwable);
                        // An error switches to the overlay, which also hides the spinner that
                        // setLoading(true) showed.
                        view.showErrorMessage(resources.getString(R.string.settings_error_during_getting_profile));
                    });
            disposables.add(disposable);
        } else {
            view.showErrorMessage(resources.getString(R.string.common_no_internet));
        }
    }

    private void loadCachedProfile() {
        // Listens for Profile events for as long as the subscription lives, so later events also
        // refresh the screen, not just the first one.
        Disposable disposable = AppState.INSTANCE.getEventBus().observeEvents(Profile.class)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .filter(profile -> profile != null)
                .subscribe(profile -> {
                    this.profile = profile;
                    view.showProfile(profile);
                }, RxUtils::logError);
        disposables.add(disposable);
    }

    private void updateProfile() {
        // The caller has already changed the local profile, and it keeps that change even when
        // this request fails.
        Disposable disposable = userRepository.updateProfile(buildUpdateBody())
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(profile -> {
                    // Success reuses showErrorRes to show the success text.
                    view.showErrorRes(R.string.settings_update_successful);
                    AppState.INSTANCE.setProfile(profile);
                }, throwable -> {
                    RxUtils.logError(throwable);
                    view.showError(resources.getString(R.string.settings_error_during_updating_profile));
                });
        disposables.add(disposable);
    }

    @Override
    public void openPushSettings() {
        navigator.openNotificationSettings(profile.getAllowedPushCategories());
    }

    @Override
    public void reportPost() {
        // The support address and subject come from string resources; the third argument is null.
        navigator.sendEmail(resources.getString(R.string.support_email),
                resources.getString(R.string.email_report_post_subject), null);
    }

    @Override
    public void deactivateAccount() {
        requestDeactivation();
    }

    public void start() {
        // setPresenter must come first, so the view holds the presenter before any load result or
        // user action reaches it.
        view.setPresenter(this);
        loadCachedProfile();
        loadProfile();
    }

    public void stop() {
        // Clears every collected subscription, both pending requests and the event-bus listener,
        // so their callbacks no longer reach the view.
        disposables.clear();
    }

    @Override
    public void logout() {
        // The stored user and auth token are cleared before registration opens and this screen
        // finishes.
        AppState.INSTANCE.getPreferences().setUser(null);
        AppState.INSTANCE.setAuthToken(null);
        navigator.openRegistration();
        navigator.finish();
    }

    @Override
    public void retryLoad() {
        loadProfile();
    }

    @Override
    public void contactUs() {
        navigator.sendEmail(resources.getString(R.string.support_email), resources.getString(R.string.email_contact_us_subject), null);
    }

    @Override
    public void openChangePassword() {
        navigator.openChangePassword();
    }

    @Override
    public void openNotifications() {
        navigator.openNotifications();
    }

    @Override
    public void openTerms() {
        navigator.openWebView(resources.getString(R.string.settings_terms_and_privacy), resources.getString(R.string.common_terms_link));
    }

    @Override
    public void setLocationUpdates(boolean active) {
        // The switch state is written into the profile before updateProfile builds its body from
        // it.
        profile.setAllowLocationUpdates(active);
        updateProfile();
    }

    @Override
    public void changeEmail(String email) {
        // An invalid address leaves the profile untouched and only shows a message.
        if (InputUtils.isValidEmail(email)) {
            profile.setEmail(email);
            updateProfile();
        } else {
            view.showErrorRes(R.string.settings_invalid_email_error);
        }
    }
}
