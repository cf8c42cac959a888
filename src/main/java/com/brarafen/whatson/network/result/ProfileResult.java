/*
 * Profile data from the server: an unread notification count, the notification settings and the
 * account's login details. Gson decodes each nested object into one of the inner classes below.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ProfileResult {
    /**
     * Primitive int, so an absent key decodes to 0.
     */
    @SerializedName("unread_notifications_count")
    public int unreadCount;

    @SerializedName("notification_setting")
    public NotificationSettingsResult notificationSettings;

    @SerializedName("log_in_details")
    public LoginDetailsResult loginDetails;

    /**
     * Non-static inner classes, so each instance belongs to an enclosing ProfileResult.
     */
    public class NotificationSettingsResult {
        @SerializedName("allowed_push_categories")
        public List<CategorySettingResult> allowedPushCategories;

        @SerializedName("enable_push_location_updates")
        public boolean enablePushLocationUpdates;
    }

    public class LoginDetailsResult {
        @SerializedName("type")
        public String type;

        @SerializedName("email")
        public String email;
    }
}
