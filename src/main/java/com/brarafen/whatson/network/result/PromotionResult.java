/*
 * A promotion as the server returns it, with its poster, schedules, venue and categories nested as
 * the other result types, plus per-user bookmarked and redeemed flags.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class PromotionResult {
    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("allow_push")
    public boolean allowPush;

    @SerializedName("is_recurring")
    public boolean isRecurring;

    @SerializedName("claim_code")
    public String claimCode;

    /**
     * limit and the boolean flags are primitives, so an absent key reads as 0 or false and can't
     * be told apart from an explicit zero or false.
     */
    @SerializedName("limit")
    public int limit;

    @SerializedName("poster")
    public ImageResult poster;

    @SerializedName("schedules")
    public List<ScheduleResult> schedules;

    @SerializedName("venue")
    public VenueResult venue;

    @SerializedName("categories")
    public List<CategoryResult> categories;

    @SerializedName("bookmarked")
    public boolean isBookmarked;

    @SerializedName("redeemed")
    public boolean redeemed;
}
