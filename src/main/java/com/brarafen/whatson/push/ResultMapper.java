/*
 * Converts network result objects and Places autocomplete predictions into the app's data models.
 * Public entry points hand off to private per-type mappers that nest: a promotion maps its
 * schedules, categories and venue, and a venue maps its location, categories and hours.
 * toPromotions, toVenues and the private list mappers turn a null list into an empty one. The
 * single-object mappers for promotions, schedules, venues, locations and hours return null for a
 * null result. Date strings are parsed through DateUtils, and the class holds no state and cannot
 * be instantiated.
 */
package com.brarafen.whatson.push;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.brarafen.whatson.data.Address;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.CategorySetting;
import com.brarafen.whatson.data.Hour;
import com.brarafen.whatson.data.Location;
import com.brarafen.whatson.data.Notification;
import com.brarafen.whatson.data.PaginatedNotifications;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Schedule;
import com.brarafen.whatson.data.Search;
import com.brarafen.whatson.data.User;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.network.result.CategoryResult;
import com.brarafen.whatson.network.result.CategorySettingResult;
import com.brarafen.whatson.network.result.HourResult;
import com.brarafen.whatson.network.result.LocationResult;
import com.brarafen.whatson.network.result.NotificationResult;
import com.brarafen.whatson.network.result.ProfileResult;
import com.brarafen.whatson.network.result.PromotionResult;
import com.brarafen.whatson.network.result.ScheduleResult;
import com.brarafen.whatson.network.result.SearchResult;
import com.brarafen.whatson.network.result.UserResult;
import com.brarafen.whatson.network.result.VenueResult;
import com.brarafen.whatson.extensions.PaginationHeadersKt;

import okhttp3.Headers;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ResultMapper {
    private ResultMapper() {
    }

    /**
     * The predictions list must be non-null because it is iterated directly; one Address is made
     * per prediction, in the same order.
     */
    public static List<Address> toAddresses(List<AutocompletePrediction> predictions) {
        List<Address> addresses = new ArrayList<>();

        for (AutocompletePrediction prediction : predictions) {
            // A null style makes getFullText return the prediction text without extra character
            // styling.
            Address address = new Address(prediction.getPlaceId(), null, null, 0L, prediction.getFullText(null).toString());
            addresses.add(address);
        }

        return addresses;
    }

    /**
     * Flattens notifications by promotion: a result with two promotions yields two entries that
     * share its id and read state, and a result whose promotions list is null yields none.
     */
    public static List<Notification<Object>> toNotifications(List<NotificationResult> results) {
        List<Notification<Object>> notifications = new ArrayList<>();
        for (NotificationResult notification : results) {
            if (notification.getPromotions() != null) {
                for (PromotionResult promotion : notification.getPromotions()) {
                    notifications.add(ResultMapper.<Object>toNotification(notification, toPromotion(promotion)));
                }
            }
        }

        return notifications;
    }

    public static PaginatedNotifications toPaginatedNotifications(Response<List<NotificationResult>> response) {

        List<Notification<Object>> notifications;

        // A null response, or a null value from body(), yields an empty list instead of failing;
        // a null response also gives pagination without any header values.
        if (response != null && response.body() != null) {
            notifications = ResultMapper.toNotifications(response.body());
        } else {
            notifications = new ArrayList<>();
        }

        // Pagination is read from the response headers even when the body is null.
        return new PaginatedNotifications(notifications,
                PaginationHeadersKt.toPaginationInformation(response != null ? response.headers() : Headers.of()));
    }

    public static List<Promotion> toPromotions(List<PromotionResult> results) {
        List<Promotion> promotions = new ArrayList<>();

        if (results != null) {
            for (PromotionResult promotionResult : results) promotions.add(toPromotion(promotionResult));
        }

        return promotions;
    }

    public static List<Venue> toVenues(List<VenueResult> results) {
        List<Venue> venues = new ArrayList<>();

        if (results != null) {
            for (VenueResult venueResult : results) venues.add(toVenue(venueResult));
        }

        return venues;
    }

    private static List<Category> toCategories(List<CategoryResult> results) {
        List<Category> categories = new ArrayList<>();

        if (results != null) {
            for (CategoryResult categoryResult : results) {
                categories.add(toCategory(categoryResult));
            }
        }

        return categories;
    }

    private static List<Hour> toHours(List<HourResult> results) {
        List<Hour> hours = new ArrayList<>();

        if (results != null) {
            for (HourResult hourResult : results) {
                hours.add(toHour(hourResult));
            }
        }

        return hours;
    }

    private static List<Schedule> toSchedules(List<ScheduleResult> results) {
        List<Schedule> schedules = new ArrayList<>();

        if (results != null) {
            for (ScheduleResult scheduleResult : results) {
                schedules.add(toSchedule(scheduleResult));
            }
        }

        return schedules;
    }

    /**
     * The result must be non-null; only the id, names, role and auth token are copied.
     */
    public static User toUser(UserResult result) {
        User user = new User();
        user.setId(result.id);
        user.setFirstName(result.firstName);
        user.setLastName(result.lastName);
        user.setRole(result.role);
        user.setAuthToken(result.authToken);

        return user;
    }

    public static Profile toProfile(ProfileResult result) {
        Profile profile = new Profile();

        // Login details are optional, so email and account type stay unset without them.
        if (result.loginDetails != null) {
            profile.setEmail(result.loginDetails.email);
            profile.setAccountType(result.loginDetails.type);
        }

        // notificationSettings and its allowedPushCategories list are dereferenced unchecked, so
        // both must be present in the result.
        profile.setAllowLocationUpdates(result.notificationSettings.enablePushLocationUpdates);
        profile.setUnreadNotificationsCount(result.unreadCount);

        // The allowed categories start from an empty list, then gain one CategorySetting per
        // result, in order.
        profile.setAllowedPushCategories(new ArrayList<>());
        for (CategorySettingResult categorySettingResult : result.notificationSettings.allowedPushCategories) {
            profile.getAllowedPushCategories().add(toCategorySetting(categorySettingResult));
        }

        return profile;
    }

    public static Search toSearch(SearchResult result) {
        Search search = new Search();
        // Both helpers accept null lists, so a search with no promotions or categories gets empty
        // lists.
        search.setPromotions(toPromotions(result.promotionResults));
        search.setCategories(toCategories(result.categoryResults));

        return search;
    }

    private static Category toCategory(CategoryResult result) {
        Category category = new Category();
        category.setId(result.id);
        category.setName(result.name);

        return category;
    }

    private static CategorySetting toCategorySetting(CategorySettingResult result) {
        CategorySetting categorySetting = new CategorySetting();
        categorySetting.setId(result.id);
        categorySetting.setName(result.name);
        categorySetting.setEnabled(result.getEnabled());

        return categorySetting;
    }

    /**
     * A null result gives a Notification with no fields set, not even the notification object.
     */
    public static <E> Notification<E> toNotification(NotificationResult result, E notificationObject) {

        Notification<E> notification = new Notification<>();

        if(result!= null) {
            notification.setId(result.getId());
            notification.setRead(result.getRead());
            notification.setEvent(result.getEvent());
            notification.setCreatedAt(DateUtils.toDate(result.getCreatedAt()));
            notification.setUpdatedAt(DateUtils.toDate(result.getUpdatedAt()));
            // readAt is parsed only when present; createdAt and updatedAt become null if their
            // text fails to parse.
            if(result.getReadAt() != null) {
                notification.setReadAt(DateUtils.toDate(result.getReadAt()));
            }
            notification.setNotificationObject(notificationObject);
        }

        return notification;
    }

    public static Promotion toPromotion(PromotionResult result) {
        Promotion promotion = null;

        if (result != null) {
            promotion = new Promotion();
            promotion.setId(result.id);
            promotion.setTitle(result.title);
            promotion.setDescription(result.description);
            promotion.setLimit(result.limit);
            promotion.setBookmarked(result.isBookmarked);
            promotion.setClaimCode(result.claimCode);
            promotion.setRedeemed(result.redeemed);
            promotion.setRecurring(result.isRecurring);
            promotion.setAllowPush(result.allowPush);
            promotion.setSchedules(toSchedules(result.schedules));
            promotion.setCategories(toCategories(result.categories));
            promotion.setVenue(toVenue(result.venue));

            if (result.poster != null) {
                promotion.setPosterUrl(result.poster.url);
            }

            // Expiry uses the latest schedule end date: with end dates 1000 and 5000 and the
            // current time at 3000 the promotion is not expired, and with no schedules the value
            // stays 0, so the promotion is expired.
            long latestEndDate = 0;
            for (Schedule schedule : promotion.getSchedules()) {
                if (schedule.getEndDate() > latestEndDate) {
                    latestEndDate = schedule.getEndDate();
                }
            }
            promotion.setExpired(latestEndDate < new Date().getTime());
        }

        return promotion;
    }

    private static Schedule toSchedule(ScheduleResult result) {
        Schedule schedule = null;

        if (result != null) {
            schedule = new Schedule();
            // The day name is kept as text; DateUtils.summarizeDays later groups these names
            // against its weekday list.
            schedule.setDay(result.day);
            schedule.setStartTime(result.startTime);
            schedule.setEndTime(result.endTime);
            // Start and end dates use the literal-Z UTC pattern, while the date-times below carry
            // a numeric offset; a failed parse leaves the field null.
            schedule.setStartDate(DateUtils.parseIsoUtc(result.startDate));
            schedule.setEndDate(DateUtils.parseIsoUtc(result.endDate));
            schedule.setStartDateTime(DateUtils.parseIsoWithOffset(result.startDateTime));
            schedule.setEndDateTime(DateUtils.parseIsoWithOffset(result.endDateTime));
        }

        return schedule;
    }

    private static Venue toVenue(VenueResult result) {
        Venue venue = null;

        if (result != null) {
            venue = new Venue();
            venue.setId(result.id);
            venue.setName(result.name);
            venue.setWebsite(result.website);
            venue.setPhoneNumber(result.phoneNumber);
            venue.setOpenNow(result.openNow);
            venue.setFollowed(result.followed);
            venue.setLocation(toLocation(result.location));
            venue.setCategories(toCategories(result.categories));
            venue.setHours(toHours(result.hours));

            // Cover and logo URLs are set only when the matching image object is present.
            if (result.coverImage != null) {
                venue.setCoverUrl(result.coverImage.url);
            }

            if (result.logo != null) {
                venue.setLogoUrl(result.logo.url);
            }
        }

        return venue;
    }

    /**
     * Copies address parts and coordinates one to one; a null result gives a null location.
     */
    private static Location toLocation(LocationResult result) {
        Location location = null;

        if (result != null) {
            location = new Location();
            location.setStreetNumber(result.streetNumber);
            location.setRoute(result.route);
            location.setState(result.state);
            location.setSuburb(result.suburb);
            location.setPostcode(result.postcode);
            location.setLat(result.lat);
            location.setLng(result.lng);
        }

        return location;
    }

    /**
     * Copies day and times as given; a null result gives a null hour.
     */
    private static Hour toHour(HourResult result) {
        Hour hour = null;

        if (result != null) {
            hour = new Hour();
            hour.setDay(result.day);
            hour.setStartTime(result.startTime);
            hour.setEndTime(result.endTime);
        }

        return hour;
    }
}
