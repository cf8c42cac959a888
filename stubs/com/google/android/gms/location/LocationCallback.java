package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback (it needs the Play services app, which the host
 * here lacks): FusedLocationProviderClient calls onLocationResult with each GPS fix.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
