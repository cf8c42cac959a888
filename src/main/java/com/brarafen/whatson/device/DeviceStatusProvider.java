/*
 * Answers device status questions by asking Android system services through the Context it was
 * created with: connectivity for whether a network is connected, and location for whether the GPS
 * provider is on. Each call looks the service up again, so no state is held beyond the context.
 */
package com.brarafen.whatson.device;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceStatusProvider implements DeviceStatus {

    private final Context context;

    private DeviceStatusProvider(Context context) {
        this.context = context;
    }

    public static DeviceStatusProvider create(Context context) {
        return new DeviceStatusProvider(context);
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no default network; one that is still connecting or is disconnected
        // does not count as available either.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not make this
        // true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
