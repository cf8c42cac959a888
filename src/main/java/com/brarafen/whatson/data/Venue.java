/*
 * Carries one venue's details (open-now and followed flags, contact strings, a location, category
 * and hour lists, image URLs) and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in the same order, because a Parcel
 * is read back by position. CREATOR is how the platform rebuilds instances from a Parcel or
 * allocates arrays of them.
 */
package com.brarafen.whatson.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Venue implements Parcelable {

    private long id;

    private boolean openNow;

    private boolean followed;

    private String name;

    private String website;

    private String phoneNumber;

    private Location location;

    private List<Category> categories;

    private List<Hour> hours;

    private String logoUrl;

    private String coverUrl;

    public Venue() {
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<Hour> getHours() {
        return hours;
    }

    public long getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setHours(List<Hour> hours) {
        this.hours = hours;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Zero means no special objects such as file descriptors are flagged in this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Each flag is written as one byte, 1 for true and 0 for false, matching the nonzero test
        // in the Parcel constructor.
        dest.writeByte(this.openNow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.website);
        dest.writeString(this.phoneNumber);
        // The nested location and the two typed lists need Location, Category and Hour to be
        // Parcelable themselves. A null list is written as a marker that createTypedArrayList
        // turns back into null.
        dest.writeParcelable(this.location, flags);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.hours);
        dest.writeString(this.logoUrl);
        dest.writeString(this.coverUrl);
    }

    /**
     * Rebuilds a venue by reading fields in exactly the order writeToParcel wrote them. Adding,
     * removing or reordering a field on one side only misaligns every later read.
     */
    protected Venue(Parcel in) {
        this.id = in.readLong();
        this.openNow = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.name = in.readString();
        this.website = in.readString();
        this.phoneNumber = in.readString();
        // The Location class loader lets the platform find Location's creator when unpacking the
        // nested object.
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.categories = in.createTypedArrayList(Category.CREATOR);
        this.hours = in.createTypedArrayList(Hour.CREATOR);
        this.logoUrl = in.readString();
        this.coverUrl = in.readString();
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
