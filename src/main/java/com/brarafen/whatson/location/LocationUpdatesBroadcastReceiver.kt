/*
 * Handles location results delivered by broadcast intent. While a user is logged in, it stores the
 * latest fix in preferences and uploads it to the server. The upload runs on the IO scheduler, its
 * success result is discarded and errors are only logged, so onReceive returns without waiting.
 */
package com.brarafen.whatson.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.push.RxUtils

class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_LOCATION_UPDATES = "com.brarafen.whatson.action.LOCATION_UPDATES"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val result = LocationResult.extractResult(intent)
        val isUserLoggedIn = AppState.INSTANCE.preferences.user != null

        // Broadcasts with another action, or arriving after logout, are ignored. extractResult
        // gives null when the intent holds no location result.
        if (ACTION_LOCATION_UPDATES == intent.action && isUserLoggedIn && result != null) {
            result.lastLocation?.let {
                AppState.INSTANCE.logger.info("Locations received: lat ${it.latitude}, lng ${it.longitude}")

                // Saved locally before the upload, so the stored location changes even if the
                // network call fails.
                AppState.INSTANCE.preferences.currentLocation = LatLng(it.latitude, it.longitude)

                AppState.INSTANCE.userRepository.updateCurrentLocation(it.latitude, it.longitude)
                        .subscribeOn(RxUtils.ioScheduler())
                        .observeOn(RxUtils.mainScheduler())
                        .subscribe(NoOpConsumer, ErrorLoggingConsumer)
            }
        }
    }
}
