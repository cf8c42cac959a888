/*
 * Holds a latitude and longitude fixed at construction; there are no setters, so a moved position
 * needs a new instance.
 */
package com.brarafen.whatson.data;

/**
 * A position in degrees. Stored as JSON by SharedAppPreferences.
 */
public class LatLng {

    private double lat;
    private double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
