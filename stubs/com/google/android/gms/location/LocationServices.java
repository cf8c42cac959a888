package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services location (not served here): the clients it hands out pass the
 * work on to Android's LocationManager and its GPS provider.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
