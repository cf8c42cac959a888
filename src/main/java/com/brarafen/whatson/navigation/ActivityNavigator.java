/*
 * Carries out app navigation for one Activity: each Navigator call builds an Intent, mostly
 * through a factory on the target screen, and starts it from that activity. Login is started for
 * result with request code 30 and new account with code 10, while promotion and venue use the code
 * passed in. Dial, email, URL, map and notification settings go through startIntentSafely, which
 * logs a warning instead of starting when nothing can handle the intent.
 */
package com.brarafen.whatson.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.CategorySetting;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.push.InputUtils;
import com.brarafen.whatson.ui.forgotpasswod.ForgotPasswordActivity;
import com.brarafen.whatson.ui.generic.WebViewActivity;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.login.LoginActivity;
import com.brarafen.whatson.ui.newaccount.NewAccountActivity;
import com.brarafen.whatson.ui.notifications.NotificationsActivity;
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity;
import com.brarafen.whatson.ui.registration.RegistrationActivity;
import com.brarafen.whatson.ui.search.SearchActivity;
import com.brarafen.whatson.ui.settings.ChangePasswordActivity;
import com.brarafen.whatson.ui.settings.NotificationSettingsActivity;
import com.brarafen.whatson.ui.venue.VenueDetailsActivity;

import java.util.ArrayList;

public class ActivityNavigator implements Navigator {

    private Activity activity;

    private ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    public static ActivityNavigator create(Activity activity) {
        return new ActivityNavigator(activity);
    }

    @Override
    public void openHome() {
        activity.startActivity(HomeActivity.newIntent(activity));
    }

    @Override
    public void openRegistration() {
        Intent intent = RegistrationActivity.createIntent(activity);
        activity.startActivity(intent);
    }

    @Override
    public void openForgotPassword() {
        // Unlike the other screens, this intent factory is given the application context rather
        // than the activity.
        activity.startActivity(ForgotPasswordActivity.Companion.newIntent(activity.getApplicationContext()));
    }

    @Override
    public void openChangePassword() {
        activity.startActivity(ChangePasswordActivity.newIntent(activity));
    }

    @Override
    public void finishWithSuccess() {
        // RESULT_OK is set before finishing so the activity that started this one for result
        // receives success.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void openLogin() {
        Intent intent = LoginActivity.createIntent(activity);
        // Request code 30 is what the starting activity sees in its onActivityResult when login
        // finishes.
        activity.startActivityForResult(intent, 30);
    }

    @Override
    public void openNewAccount() {
        // Request code 10 comes back to this activity's onActivityResult when the new account
        // screen finishes.
        activity.startActivityForResult(NewAccountActivity.newIntent(activity), 10);
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void openNotifications() {
        activity.startActivity(NotificationsActivity.Companion.newIntent(activity));
    }

    @Override
    public void dial(String phone) {
        // Surrounding spaces are trimmed, and a null phone throws here; with " 555 " the data
        // becomes tel:555. ACTION_DIAL only fills in the dialer and does not place the call.
        String uriPhone = "tel:" + phone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uriPhone));
        startIntentSafely(intent);
    }

    @Override
    public void openSearch(Category category) {
        activity.startActivity(SearchActivity.createIntent(activity, category));
    }

    @Override
    public void sendEmail(String mail, String subject, String body) {
        String mailTo = activity.getString(R.string.email_intent_mailto, mail);
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the address goes
        // into the URI through a formatted string resource rather than an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailTo));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        startIntentSafely(intent);
    }

    @Override
    public void openWebView(String url, String title) {
        activity.startActivity(WebViewActivity.newIntent(activity, url, title));
    }

    @Override
    public void openPromotion(Promotion promotion, int requestCode) {
        // Expired promotions are not opened; the user gets a short toast instead, and no result
        // comes back for the request code.
        if(!promotion.isExpired()) {
            activity.startActivityForResult(PromotionsDetailsActivity.newIntent(activity, promotion), requestCode);
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_promotion_expired), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openVenue(Venue venue, int requestCode) {
        // Venue details are started for result with the caller's request code, without the expiry
        // check that promotions get.
        activity.startActivityForResult(VenueDetailsActivity.Companion.newIntent(activity, venue), requestCode);
    }

    @Override
    public void sharePromotion(Promotion promotion) {
        // The message is built in order: description and venue name, then a limit part only when
        // the limit is above zero, a claim code part only when the code is non-empty, and always
        // the link part.
        String messageBase = activity.getString(R.string.promotion_details_share_message_base, promotion.getDescription(), promotion.getVenue().getName());
        StringBuilder shareMessageBuilder = new StringBuilder(messageBase);

        if (promotion.getLimit() > 0) {
            String limitPart = activity.getString(R.string.promotion_details_share_message_limit, promotion.getLimit());
            shareMessageBuilder.append(limitPart);
        }

        String claimCode = promotion.getClaimCode();
        if (claimCode != null && !claimCode.isEmpty()) {
            String claimCodePart = activity.getString(R.string.promotion_details_share_message_code, claimCode);
            shareMessageBuilder.append(claimCodePart);
        }

        String linkPart = activity.getString(R.string.promotion_details_share_message_link);
        shareMessageBuilder.append(linkPart);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBuilder.toString());
        shareIntent.setType("text/plain");
        // A chooser is used so the user picks the sharing app each time, with its title taken from
        // a string resource.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.promotion_expired_share_deal)));
    }

    @Override
    public void openUrl(String url) {
        String urlWithPrefix = InputUtils.withHttpPrefix(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithPrefix));
        startIntentSafely(intent);
    }

    @Override
    public void openMap(double lat, double lng) {
        // With lat 1.5 and lng 2.25 this gives geo:0,0?q=1.5,2.25, a pin at those coordinates.
        String geo = "geo:0,0?q=" + lat + ","
                + lng;
        Uri geoUri = Uri.parse(geo);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoUri);
        startIntentSafely(mapIntent);
    }

    /**
     * resolveActivity returns null when no installed activity matches; checking first avoids the
     * ActivityNotFoundException that startActivity would throw, and the intent is only logged
     * instead.
     */
    private void startIntentSafely(Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            AppState.INSTANCE.getLogger().warn("No Intent available to handle action");
        }
    }

    @Override
    public void openNotificationSettings(ArrayList<CategorySetting> categorySettings) {
        // This in-app screen also goes through startIntentSafely, so an intent that cannot be
        // resolved is logged rather than started.
        startIntentSafely(NotificationSettingsActivity.Companion.createIntent(activity, categorySettings));
    }
}
