package com.brarafen.whatson.ui.following

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.ui.location.LocationTracker

class FollowingLocationListener(private val presenter: FollowingPresenter) : LocationTracker.LocationCallback() {

    /**
     * The location is stored in both holders. The messaging service shows notifications only once
     * the preferences hold a location.
     */
    override fun onLocationFound(latLng: LatLng) {
        AppState.INSTANCE.setLocation(latLng)
        AppState.INSTANCE.preferences.currentLocation = latLng
        presenter.view.showUserLocation(latLng)
    }
}
