/*
 * Holds one promotion: its id, title, description, claim code and poster URL, flags for
 * recurrence, push, redemption, expiry and bookmark, plus its schedules, categories and venue. It
 * is Parcelable, so a whole promotion, including the nested Schedule, Category and Venue objects,
 * can pass between Android components. writeToParcel and the Parcel constructor must keep exactly
 * the same field order and types.
 */
package com.brarafen.whatson.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Promotion implements Displayable, Parcelable {
    private long id;
    private int limit;
    private boolean isRecurring;
    private boolean allowPush;

    private String title;
    private String description;
    private String claimCode;
    private boolean redeemed;
    private String posterUrl;

    private List<Schedule> schedules;
    private List<Category> categories;

    /**
     * Venue must itself be Parcelable, since it is written with writeParcelable.
     */
    private Venue venue;

    private boolean isExpired;
    private boolean isBookmarked;

    public List<Category> getCategories() {
        return categories;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public String getTitle() {
        return title;
    }

    public Venue getVenue() {
        return venue;
    }

    public boolean isAllowPush() {
        return allowPush;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setAllowPush(boolean allowPush) {
        this.allowPush = allowPush;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setRecurring(boolean recurring) {
        isRecurring = recurring;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.limit);
        dest.writeByte(this.isRecurring ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.claimCode);
        dest.writeByte(this.redeemed ? (byte) 1 : (byte) 0);
        dest.writeString(this.posterUrl);
        // A null list is written as a -1 length, and createTypedArrayList reads that back as null
        // rather than as an empty list.
        dest.writeTypedList(this.schedules);
        dest.writeTypedList(this.categories);
        dest.writeParcelable(this.venue, flags);
        dest.writeByte(this.isExpired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
    }

    public Promotion() {
    }

    /**
     * Protected, so code outside the package and subclasses rebuilds a Promotion only through
     * CREATOR.
     */
    protected Promotion(Parcel in) {
        this.id = in.readLong();
        this.limit = in.readInt();
        // Any nonzero byte reads as true, the reverse of the 1 and 0 encoding used when writing.
        this.isRecurring = in.readByte() != 0;
        this.allowPush = in.readByte() != 0;
        this.title = in.readString();
        this.description = in.readString();
        this.claimCode = in.readString();
        this.redeemed = in.readByte() != 0;
        this.posterUrl = in.readString();
        // Each element is rebuilt through Schedule.CREATOR, so Schedule's read order must also
        // match its own writeToParcel.
        this.schedules = in.createTypedArrayList(Schedule.CREATOR);
        this.categories = in.createTypedArrayList(Category.CREATOR);
        // Passing Venue's class loader lets Parcel find the class to rebuild the venue; a venue
        // written as null reads back as null.
        this.venue = in.readParcelable(Venue.class.getClassLoader());
        this.isExpired = in.readByte() != 0;
        this.isBookmarked = in.readByte() != 0;
    }

    /**
     * Android and readParcelable use CREATOR to rebuild a Promotion; newArray supplies a typed
     * array for bulk reads.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
