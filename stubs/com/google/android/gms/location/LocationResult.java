package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' LocationResult (it needs the Play services app, which the host here
 * lacks): wraps the fixes LocationManager delivered, to a listener or in a PendingIntent's
 * KEY_LOCATION_CHANGED extra.
 */
public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * Returns null when the intent holds no location.
     */
    public static LocationResult extractResult(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Reads Android's KEY_LOCATION_CHANGED extra, where LocationManager puts a fix, whereas
        // Play services reads its own result extra.
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        if (location == null) {
            return null;
        }
        return new LocationResult(Collections.singletonList(location));
    }

    /**
     * The newest fix, or null when there is none.
     */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
