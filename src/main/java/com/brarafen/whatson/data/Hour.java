/*
 * Holds one venue opening-hours entry as three strings: day, start time and end time. The strings
 * are kept exactly as set, and any of them may be null. The entry is filled through setters, or
 * rebuilt from a Parcel by the protected constructor that CREATOR calls.
 */
package com.brarafen.whatson.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One opening-hours entry of a venue, passed inside Venue's Parcel.
 */
public class Hour implements Parcelable {

    private String day;
    private String startTime;
    private String endTime;

    public Hour() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order of day, start time and end time must match the read order in the Parcel
     * constructor; swapping either side swaps the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    protected Hour(Parcel in) {
        this.day = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild Hour objects; newArray is used
     * when arrays of Hour are unparcelled.
     */
    public static final Parcelable.Creator<Hour> CREATOR = new Parcelable.Creator<Hour>() {
        @Override
        public Hour createFromParcel(Parcel source) {
            return new Hour(source);
        }

        @Override
        public Hour[] newArray(int size) {
            return new Hour[size];
        }
    };
}
