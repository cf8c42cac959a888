package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Places' Place (not served here): a place of places.json with only the
 * fields that were asked for.
 */
public final class Place {

    public enum Field {
        ID,
        NAME,
        LAT_LNG
    }

    /**
     * The id and name are stored but have no getters here, unlike Places' Place.
     */
    private final String id;
    private final String name;
    private final LatLng latLng;

    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    /**
     * Null unless Field.LAT_LNG was requested.
     */
    public LatLng getLatLng() {
        return latLng;
    }
}
