package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback (not served here): FusedLocationProviderClient
 * calls onLocationResult with each GPS fix.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
