package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsResponse (not served here): the success value of
 * SettingsClient.checkLocationSettings.
 */
public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
