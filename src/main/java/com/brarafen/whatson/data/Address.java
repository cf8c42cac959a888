/*
 * Holds one saved place: a placeId string used as the primary key, optional latitude and
 * longitude, a saved time and an optional title. AddressDao copies these fields to and from the
 * ADDRESS table.
 */
package com.brarafen.whatson.data;

/**
 * Entity mapped to table "ADDRESS".
 */
public class Address implements Displayable {

    private String placeId;
    /**
     * Boxed Double so a missing coordinate is null, matching the nullable LAT and LNG columns.
     */
    private Double lat;
    private Double lng;
    /**
     * Primitive, so it defaults to 0 when never set and cannot hold null, matching the NOT NULL
     * SAVED_TIME column.
     */
    private long savedTime;
    private String title;

    public Address() {}

    public Address(String placeId, Double lat, Double lng, long savedTime, String title) {
        this.placeId = placeId;
        this.lat = lat;
        this.lng = lng;
        this.savedTime = savedTime;
        this.title = title;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getPlaceId() {
        return placeId;
    }

    public long getSavedTime() {
        return savedTime;
    }

    public String getTitle() {
        return title;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
