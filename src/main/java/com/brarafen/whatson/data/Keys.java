/*
 * Groups string constants used as key names: the Pagination ones carry the x- prefix for page,
 * page size, totals, next page and offset, and the Profile ones name email and notification
 * settings. Fields declared in an interface are implicitly public static final, so each is a
 * compile-time constant.
 */
package com.brarafen.whatson.data;

public interface Keys {
    interface Pagination {
        String PAGINATION_PAGE = "x-page";
        String PAGINATION_PER_PAGE = "x-per-page";
        String PAGINATION_TOTAL_PAGES = "x-total-pages";

        String PAGINATION_TOTAL_ITEMS = "x-total";
        String PAGINATION_NEXT_PAGE = "x-next-page";
        String PAGINATION_OFFSET = "x-offset";
    }

    interface Profile {
        String EMAIL = "email";
        String ENABLE_PUSH_LOCATION_UPDATES = "enable_push_location_updates";
        String ALLOWED_PUSH_CATEGORIES = "allowed_push_categories";
        String NOTIFICATION_SETTINGS_ATTRIBUTES = "notification_setting_attributes";
    }
}
