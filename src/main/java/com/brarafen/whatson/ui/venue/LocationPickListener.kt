/*
 * Location callback for one venue: when a position is found it is stored in AppState, both as the
 * live location and in preferences, then the presenter shows the distance from it to that venue
 * location.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.Location
import com.brarafen.whatson.ui.location.LocationTracker

internal class LocationPickListener(
        private val presenter: VenuePresenter,
        private val location: Location
) : LocationTracker.LocationCallback() {

    override fun onLocationFound(latLng: LatLng) {
        AppState.INSTANCE.setLocation(latLng)
        AppState.INSTANCE.preferences.currentLocation = latLng

        presenter.showDistance(location, latLng)
    }
}
