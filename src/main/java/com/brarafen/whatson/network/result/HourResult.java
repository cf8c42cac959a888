/*
 * One entry of a venue's hours list, kept as the day and the start and end time strings the server
 * sends, with no parsing here.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class HourResult {
    @SerializedName("day")
    public String day;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;
}
