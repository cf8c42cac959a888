/*
 * One schedule entry for a promotion, with every field kept as the raw server string: a day,
 * separate date and time bounds, and combined start and end date-times.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ScheduleResult {
    @SerializedName("day")
    public String day;

    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("start_datetime")
    public String startDateTime;

    @SerializedName("end_datetime")
    public String endDateTime;
}
