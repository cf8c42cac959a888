package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' SettingsClient (it needs the Play services app, which the host here
 * lacks): asks LocationManager whether the providers the requests need are enabled.
 */
public class SettingsClient {

    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Succeeds when every request can be met. A disabled provider fails with a
     * ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the system location
     * settings; a device without the provider fails with SETTINGS_CHANGE_UNAVAILABLE.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean needsGps = false;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                needsGps = true;
            }
        }
        if (needsGps) {
            return check(LocationManager.GPS_PROVIDER);
        }
        if (isEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return check(LocationManager.GPS_PROVIDER);
    }

    private Task<LocationSettingsResponse> check(String provider) {
        if (!locationManager.getAllProviders().contains(provider)) {
            return Tasks.forException(new ApiException(new Status(
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No " + provider + " provider")));
        }
        if (isEnabled(provider)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Play services' resolution shows its own dialog that turns location on; this
        // PendingIntent only opens the system settings screen. Every task here is complete on
        // return, with no check made by Play services.
        PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED, provider + " provider is disabled", resolution)));
    }

    private boolean isEnabled(String provider) {
        return locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider);
    }
}
