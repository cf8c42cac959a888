/*
 * A venue with its contact details, images, opening hours, location and categories, decoded by
 * Gson from nested JSON objects into the other result types. openNow and followed are primitive
 * booleans, so they read false when the server omits them.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class VenueResult {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("open_now")
    public boolean openNow;

    @SerializedName("followed")
    public boolean followed;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("logo")
    public ImageResult logo;

    @SerializedName("cover_image")
    public ImageResult coverImage;

    @SerializedName("hours")
    public List<HourResult> hours;

    @SerializedName("location")
    public LocationResult location;

    @SerializedName("website")
    public String website;

    @SerializedName("categories")
    public List<CategoryResult> categories;
}
