/*
 * Holds a venue address as five strings plus boxed latitude and longitude. It is filled through
 * setters and sent between components inside a Parcel. writeToParcel and the Parcel constructor
 * must list the fields in the same order. The five strings use writeString, and the two
 * coordinates use writeValue so that null passes through. Because the coordinates are boxed,
 * callers must check them for null before unboxing.
 */
package com.brarafen.whatson.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A venue's address and coordinates, passed inside Venue's Parcel. Coordinates stay null when the
 * server sends none.
 */
public class Location implements Parcelable {

    private String streetNumber;
    private String route;
    private String state;
    private String suburb;
    private String postcode;
    /**
     * These are boxed Doubles rather than primitives, so a missing coordinate stays null instead
     * of becoming 0.0, which is a real position.
     */
    private Double lat;
    private Double lng;

    public Location() {
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.streetNumber);
        dest.writeString(this.route);
        dest.writeString(this.state);
        dest.writeString(this.suburb);
        dest.writeString(this.postcode);
        // writeValue stores a type tag before the value, so a null coordinate is written as null
        // and read back as null.
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them: five strings, then latitude,
     * then longitude.
     */
    protected Location(Parcel in) {
        this.streetNumber = in.readString();
        this.route = in.readString();
        this.state = in.readString();
        this.suburb = in.readString();
        this.postcode = in.readString();
        // readValue returns Object, so it is cast back to Double; a null that was written comes
        // back as null.
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
