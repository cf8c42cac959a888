package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsResponse (it needs the Play services app, which the
 * host here lacks): the success value of SettingsClient.checkLocationSettings.
 */
public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
