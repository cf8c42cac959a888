/*
 * Handles a location fix requested by the presenter: stores it in AppState and in preferences,
 * then shows the distance to the venue captured at construction.
 */
package com.brarafen.whatson.ui.promotion;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Location;
import com.brarafen.whatson.ui.location.LocationTracker;

class PromotionLocationCallback extends LocationTracker.LocationCallback {
    final PromotionDetailsPresenter presenter;
    final Location venueLocation;

    PromotionLocationCallback(PromotionDetailsPresenter presenter, Location venueLocation) {
        this.presenter = presenter;
        this.venueLocation = venueLocation;
    }

    @Override public void onLocationFound(LatLng latLng) {
        // AppState is updated first, so a later calculateDistance without GPS can fall back to
        // this fix.
        AppState.INSTANCE.setLocation(latLng);
        presenter.preferences.setCurrentLocation(latLng);
        presenter.updateDistance(venueLocation, latLng);
    }
}
