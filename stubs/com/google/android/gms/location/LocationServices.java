package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services location (it needs the Play services app, which the host here lacks):
 * the clients it hands out pass the work on to Android's LocationManager and its GPS provider.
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
