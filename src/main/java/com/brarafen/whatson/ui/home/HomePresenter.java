/*
 * Drives the home screen. On construction it fetches the profile when an auth token is set and
 * subscribes to profile events to update the unread badge, adding both subscriptions to the host's
 * disposables. start must follow once the view is ready; it registers the presenter as the view's
 * navigator, shows Explore and starts location tracking. Each navigation call maps onto one view
 * method, and stop clears the subscriptions.
 */
package com.brarafen.whatson.ui.home;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.device.LocationPermission;
import com.brarafen.whatson.device.LocationSource;
import com.brarafen.whatson.push.RxUtils;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.ui.location.LocationTracker;

import io.reactivex.disposables.Disposable;

public class HomePresenter extends DisposableHost implements HomeNavigator {

    /**
     * Package-visible so that HomeLocationCallback can reach the view.
     */
    final HomeView view;

    private final UserRepository repository;
    private final LocationTracker locationTracker;

    public HomePresenter(HomeView view, DeviceStatus deviceStatus, LocationPermission locationPermission, LocationSource locationSource) {
        this.view = view;
        repository = AppState.INSTANCE.getUserRepository();
        locationTracker = new LocationTracker(deviceStatus, locationPermission, locationSource);
        loadProfile();
        observeUnreadNotifications();
    }

    private void loadProfile() {
        // A null or empty token skips the fetch; the fetched profile goes into the shared app
        // state, and errors are only logged.
        if (AppState.INSTANCE.getAuthToken() != null && !AppState.INSTANCE.getAuthToken().isEmpty()) {
            Disposable disposable = repository.getProfile()
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(AppState.INSTANCE::setProfile, RxUtils::logError);
            disposables.add(disposable);
        }
    }

    private void observeUnreadNotifications() {
        // Profile events carry the unread count; null events are dropped before mapping, and the
        // badge is updated on the main scheduler.
        Disposable disposable = AppState.INSTANCE.getEventBus()
                .observeEvents(Profile.class)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .filter(profile -> profile != null)
                .map(Profile::getUnreadNotificationsCount)
                .subscribe(view::showUnreadBadge, RxUtils::logError);
        disposables.add(disposable);
    }

    public void start() {
        view.setNavigator(this);
        view.showExplore();
        locationTracker.start(new HomeLocationCallback(this));
    }

    public void stop() {
        disposables.clear();
    }

    @Override
    public void navigateToExplore() {
        view.showExplore();
    }

    @Override
    public void navigateToSaved() {
        view.showSavedPromotions();
    }

    @Override
    public void navigateToFollowing() {
        view.showFollowingVenues();
    }

    @Override
    public void navigateToSettings() {
        view.showSettings();
    }
}
