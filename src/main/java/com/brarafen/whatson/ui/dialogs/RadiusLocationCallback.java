/*
 * Location callback for a radius choice. It holds the button id that requestLocationIfNeeded
 * cleared and checks that id again once the location is stored. On failure the group stays
 * unchecked, so Done would save RADIUS_15KM.
 */
package com.brarafen.whatson.ui.dialogs;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.ui.location.LocationTracker;

class RadiusLocationCallback extends LocationTracker.LocationCallback {
    final FilterFragment fragment;
    final int radiusId;

    RadiusLocationCallback(FilterFragment fragment, int radiusId) {
        this.fragment = fragment;
        this.radiusId = radiusId;
    }

    @Override
    public void onLocationFound(LatLng location) {
        fragment.onLocationReceived(location);
        fragment.radiusOptions.check(radiusId);
    }

    @Override public void onRequestStarted() {
        fragment.showLoading();
    }

    @Override public void onLocationUnavailable() {
        fragment.hideLoading();
        fragment.showLocationError();
    }
}
