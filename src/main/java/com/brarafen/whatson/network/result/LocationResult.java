/*
 * Venue address parts and coordinates as Gson decodes them, with every address part kept as a
 * plain string.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LocationResult {
    @SerializedName("street_number")
    public String streetNumber;

    @SerializedName("route")
    public String route;

    @SerializedName("suburb")
    public String suburb;

    @SerializedName("postcode")
    public String postcode;

    /**
     * Coordinates are boxed Double, so a missing or null key leaves them null rather than 0.0;
     * check them before unboxing.
     */
    @SerializedName("longitude")
    public Double lng;

    @SerializedName("latitude")
    public Double lat;

    @SerializedName("state")
    public String state;
}
