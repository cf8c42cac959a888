/*
 * Supplies a single high-accuracy location fix through the fused location provider, and launches
 * LocationActivity to ask the user for location settings. Subscribing to observeLocation creates a
 * LocationUpdateCallback bound to that subscription's emitter, stores it in the field and requests
 * updates on the main looper. The callback removes itself after its first result. The field holds
 * only the latest callback, which is the one destroy removes.
 */
package com.brarafen.whatson.device;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.brarafen.whatson.bus.event.LocationSettingsResultEvent;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.ui.location.LocationActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LocationProvider implements LocationSource {

    private final Context context;
    final FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    private LocationProvider(Context context) {
        this.context = context;
        locationClient = LocationServices.getFusedLocationProviderClient(context);
    }


    @Override
    public void destroy() {
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    public static LocationProvider create(Context context) {
        return new LocationProvider(context);
    }

    @Override
    public Observable<LatLng> observeLocation() {
        return Observable.create(this::requestLocationUpdates);
    }

    @Override
    public Observable<LocationSettingsResultEvent> requestLocationSettings(int requestCode) {
        return LocationActivity.launch(context, requestCode);
    }

    private void requestLocationUpdates(ObservableEmitter<? super LatLng> emitter) {
        locationCallback = new LocationUpdateCallback(this, emitter);
        LocationRequest locationRequest = new LocationRequest();
        // Only one update is requested, and the callback also removes itself, so each subscription
        // emits at most once.
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Passing the main looper makes the callback, and so the emitter, run on the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

}
