/*
 * Implements LocationPermission for fine location by handing both the check and the request to
 * static helpers on PermissionActivity, passing along the Context it was created with.
 */
package com.brarafen.whatson.device;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;

import com.brarafen.whatson.bus.event.PermissionResultEvent;
import com.brarafen.whatson.ui.permission.PermissionActivity;

import io.reactivex.Observable;

public class LocationPermissionChecker implements LocationPermission {

    private final Context context;

    private LocationPermissionChecker(Context context) {
        this.context = context;
    }

    public static LocationPermissionChecker create(Context context) {
        return new LocationPermissionChecker(context);
    }

    @Override
    public boolean hasLocationPermission() {
        return PermissionActivity.isPermissionGranted(context, ACCESS_FINE_LOCATION);
    }

    @Override
    public Observable<PermissionResultEvent> requestLocationPermission(int requestCode) {
        // The request code is passed through unchanged, and the returned Observable is whatever
        // PermissionActivity produces for that code.
        return PermissionActivity.request(context, ACCESS_FINE_LOCATION, requestCode);
    }
}
