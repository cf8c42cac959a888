/*
 * Maps category names to numeric ids and icon drawables, and carries one category's id and name
 * between Android components as a Parcelable. The static lookups take the display name, not the
 * id, and match it exactly, including case and the ampersand in Games & Trivia. Each category is
 * spread over a private id constant, a public name constant and a case in both switches, so a new
 * category needs all four.
 */
package com.brarafen.whatson.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarafen.whatson.R;

public class Category implements Displayable, Parcelable {

    /**
     * Ids run from 1 to 9 with no gaps, which leaves 0 free as the unknown result of getIdByName.
     */
    private static final int SPECIALS_ID = 1;
    private static final int HAPPY_HOUR_ID = 2;
    private static final int ACCOMMODATION_ID = 9;
    private static final int COURTESY_BUS_ID = 8;
    private static final int GAMES_AND_TRIVIA_ID = 7;
    private static final int WAITRESS_ID = 6;
    private static final int SPORTS_ID = 5;
    private static final int KIDS_EVENTS_ID = 4;
    private static final int MUSIC_ID = 3;

    public static final String SPECIALS = "Specials";
    public static final String HAPPY_HOUR = "Happy Hour";
    public static final String ACCOMMODATION = "Accommodation";
    public static final String COURTESY_BUS = "Courtesy Bus";
    public static final String GAMES_AND_TRIVIA = "Games & Trivia";
    public static final String WAITRESS = "Waitress";
    public static final String SPORTS = "Sports";
    public static final String KIDS_EVENTS = "Kids Events";
    public static final String MUSIC = "Music";

    /**
     * Example: "Happy Hour" returns 2, while "happy hour" or any unlisted name returns 0; a null
     * argument throws NullPointerException because a switch on a String calls hashCode first.
     */
    public static int getIdByName(String categoryValue) {
        switch (categoryValue) {
            case Category.SPECIALS:
                return Category.SPECIALS_ID;
            case Category.HAPPY_HOUR:
                return Category.HAPPY_HOUR_ID;
            case Category.MUSIC:
                return Category.MUSIC_ID;
            case Category.KIDS_EVENTS:
                return Category.KIDS_EVENTS_ID;
            case Category.SPORTS:
                return Category.SPORTS_ID;
            case Category.WAITRESS:
                return Category.WAITRESS_ID;
            case Category.GAMES_AND_TRIVIA:
                return Category.GAMES_AND_TRIVIA_ID;
            case Category.COURTESY_BUS:
                return Category.COURTESY_BUS_ID;
            case Category.ACCOMMODATION:
                return Category.ACCOMMODATION_ID;
            default:
                return 0;
        }
    }

    /**
     * Names that match no case fall back to the whatson_logo drawable instead of failing; Specials
     * maps to the dining icon.
     */
    public static int getIcon(String categoryValue) {
        switch (categoryValue) {
            case Category.SPECIALS:
                return R.drawable.ic_dining;
            case Category.HAPPY_HOUR:
                return R.drawable.ic_happy_hour;
            case Category.MUSIC:
                return R.drawable.ic_music;
            case Category.KIDS_EVENTS:
                return R.drawable.ic_kids;
            case Category.SPORTS:
                return R.drawable.ic_sports;
            case Category.WAITRESS:
                return R.drawable.ic_waitress;
            case Category.GAMES_AND_TRIVIA:
                return R.drawable.ic_trivia;
            case Category.COURTESY_BUS:
                return R.drawable.ic_bus;
            case Category.ACCOMMODATION:
                return R.drawable.ic_accomodation;
            default:
                return R.drawable.whatson_logo;
        }
    }

    /**
     * Instance state, written to and read from a Parcel in this order: id, then name.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the fields in this same order and with the same types,
        // or id and name would be read from the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public Category() {
    }

    public Category(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a Category from a Parcel; Promotion relies on it through
     * createTypedArrayList for its categories list.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
