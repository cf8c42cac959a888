package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' fused location client (it needs the Play services app, which the
 * host here lacks): requests go to LocationManager's GPS provider, and each fix comes back to the
 * callback as a LocationResult.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Fixes are delivered on the given looper; after the request's number of updates the
     * listener is taken off the LocationManager.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeListener(callback);
        LocationListener listener = new CallbackListener(callback, request.getNumUpdates());
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        // Only the request's interval is passed on: its priority, fastest interval and smallest
        // displacement are ignored, and the minimum distance is always 0. The returned task is
        // already complete.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                listener, looper);
        return Tasks.forResult(null);
    }

    /**
     * The LocationManager fills the intent extra KEY_LOCATION_CHANGED, which
     * LocationResult.extractResult reads.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Tasks.forResult(null);
    }

    private void removeListener(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private final class CallbackListener implements LocationListener {

        private final LocationCallback callback;
        private final int maxUpdates;
        private int delivered;

        CallbackListener(LocationCallback callback, int maxUpdates) {
            this.callback = callback;
            this.maxUpdates = maxUpdates;
        }

        @Override
        public void onLocationChanged(Location location) {
            synchronized (listeners) {
                if (listeners.get(callback) != this) {
                    return;
                }
            }
            delivered++;
            if (delivered >= maxUpdates) {
                removeListener(callback);
            }
            // Each result holds exactly one fix, whereas Play services can batch several locations
            // into one result.
            callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        }

        // Abstract before API 29, so they are implemented here.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
