/*
 * Converts a fused location result into a LatLng and reports it to one observeLocation
 * subscription. It emits the point and completes, or emits an error when the result carries no
 * location.
 */
package com.brarafen.whatson.device;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.brarafen.whatson.data.LatLng;

import io.reactivex.ObservableEmitter;

/**
 * On a result it calls removeLocationUpdates(this) on the provider's client, the same call
 * destroy() makes, and only then reports to the emitter.
 */
class LocationUpdateCallback extends LocationCallback {

    final LocationProvider provider;
    final ObservableEmitter emitter;

    LocationUpdateCallback(LocationProvider provider, ObservableEmitter emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // getLastLocation gives the most recent location in the result and can be null, which
        // leads to the error path below.
        Location location = locationResult.getLastLocation();
        LatLng latLng = null;
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        provider.locationClient.removeLocationUpdates(this);
        if (latLng != null) {
            emitter.onNext(latLng);
            emitter.onComplete();
        } else {
            // A missing location ends the stream with a RuntimeException instead of completing
            // empty.
            emitter.onError(new RuntimeException("Location not found"));
        }
    }
}
