/*
 * Receives LocationTracker results for the home screen: a found location is stored both in the
 * shared app state and in preferences, and the settings-check callback makes the presenter's view
 * start periodic location updates.
 */
package com.brarafen.whatson.ui.home;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.ui.location.LocationTracker;

class HomeLocationCallback extends LocationTracker.LocationCallback {

    final HomePresenter presenter;

    HomeLocationCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationFound(LatLng location) {
        AppState.INSTANCE.setLocation(location);
        AppState.INSTANCE.getPreferences().setCurrentLocation(location);
    }

    @Override
    public void onSettingsCheck() {
       presenter.view.startLocationUpdates();
    }
}
