package com.brarafen.whatson.device;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.brarafen.whatson.data.LatLng;

import e.b.j;

/**
 * On a result it calls a(this) on the provider's client, the same call destroy() makes, and only
 * then reports to the emitter.
 */
class LocationUpdateCallback extends LocationCallback {

    final LocationProvider provider;
    final j emitter;

    LocationUpdateCallback(LocationProvider provider, j emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.u();
        LatLng latLng = null;
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        provider.locationClient.a(this);
        if (latLng != null) {
            emitter.a(latLng);
            emitter.onComplete();
        } else {
            emitter.a(new RuntimeException("Location not found"));
        }
    }
}
