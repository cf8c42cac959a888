/*
 * Formats a street address and measures the straight-line distance between two coordinate pairs
 * through Android's Location.distanceTo.
 */
package com.brarafen.whatson.push;

import android.location.Location;

public final class LocationUtils {

    public static String formatAddress(String streetNumber, String route, String suburb) {
        // Joins as "number route, suburb"; a null part is printed as "null".
        return String.format("%s %s, %s", streetNumber, route, suburb);
    }

    /**
     * Returns null if any coordinate is null; otherwise distanceTo gives metres between the two
     * points.
     */
    private static Float distanceMeters(Double lat1, Double lon1, Double lat2, Double lon2) {

        Float distance = null;

        if (lat1 != null && lon1 != null && lat2 != null && lon2 != null) {
            Location loc1 = new Location("GPS");
            Location loc2 = new Location("GPS");
            loc1.setLatitude(lat1);
            loc1.setLongitude(lon1);
            loc2.setLatitude(lat2);
            loc2.setLongitude(lon2);
            distance = loc2.distanceTo(loc1);
        }

        return distance;
    }

    /**
     * Divides metres by 1000, so 2500 m becomes 2.5 km; a null distance stays null.
     */
    public static Float distanceKm(Double lat1, Double lon1, Double lat2, Double lon2) {
        Float distance = distanceMeters(lat1, lon1, lat2, lon2);
        if ( distance != null ) {
            distance = distance / 1000f;
        }
        return distance;
    }
}
