/*
 * Declares the navigation actions available to screens: opening app screens, finishing the current
 * one, and handing off to the dialer, email, browser, map and share. Promotion and venue take a
 * request code so their result can come back to the caller, and ActivityNavigator implements all
 * of these for one Activity.
 */
package com.brarafen.whatson.navigation;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.CategorySetting;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Venue;

import java.util.ArrayList;

public interface Navigator {

    void openHome();

    void openRegistration();

    void openForgotPassword();

    void openChangePassword();

    void finishWithSuccess();

    void openLogin();

    void openNewAccount();

    void finish();

    void openNotifications();

    void dial(String phone);

    void openSearch(Category category);

    void sendEmail(String mail, String subject, String body);

    void openWebView(String url, String title);

    void openPromotion(Promotion promotion, int requestCode);

    void openVenue(Venue venue, int requestCode);

    void sharePromotion(Promotion promotion);

    void openUrl(String url);

    void openMap(double lat, double lng);

    void openNotificationSettings(ArrayList<CategorySetting> categorySettings);
}
