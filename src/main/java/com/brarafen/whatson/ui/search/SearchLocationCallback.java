/*
 * Handles the location lookup that attach starts when permission and GPS are available. The start
 * and unavailable events do nothing. A found location is cached in AppState, saved to preferences
 * and shown on the view. The filter is left alone, so no search follows.
 */
package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.ui.location.LocationTracker;

class SearchLocationCallback extends LocationTracker.LocationCallback {

    final SearchPresenterImpl presenter;

    SearchLocationCallback(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestStarted() {
        // Do nothing
    }

    @Override
    public void onLocationUnavailable() {
        // Do nothing
    }

    @Override
    public void onLocationFound(LatLng latLng) {
        AppState.INSTANCE.setLocation(latLng);
        AppState.INSTANCE.getPreferences().setCurrentLocation(latLng);
        presenter.view.setUserLocation(latLng);
    }
}
