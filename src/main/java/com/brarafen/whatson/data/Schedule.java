/*
 * Holds one time slot of a promotion: a day plus start and end time strings, and optional start
 * and end dates and date-times as boxed longs. It is Parcelable so it can travel inside a
 * Promotion's schedule list. writeToParcel and the Parcel constructor must handle the seven fields
 * in the same order.
 */
package com.brarafen.whatson.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Schedule implements Parcelable {

    private String day;
    private String startTime;
    private String endTime;

    /**
     * Boxed Long so each date value can be absent, and null survives a parcel round trip.
     */
    private Long startDate;
    private Long endDate;

    private Long startDateTime;
    private Long endDateTime;

    public String getDay() {
        return day;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Long getEndDateTime() {
        return endDateTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getStartDateTime() {
        return startDateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setEndDateTime(Long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setStartDateTime(Long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // writeValue writes a type tag before each value, which lets a null Long round-trip;
        // writeLong takes a primitive, so a null Long would throw when unboxed.
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeValue(this.startDateTime);
        dest.writeValue(this.endDateTime);
    }

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        this.day = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        // readValue returns Object, so the cast depends on writeValue having written a Long or
        // null in this position.
        this.startDate = (Long) in.readValue(Long.class.getClassLoader());
        this.endDate = (Long) in.readValue(Long.class.getClassLoader());
        this.startDateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.endDateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
