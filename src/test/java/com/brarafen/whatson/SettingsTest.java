/*
 * Robolectric tests drive the Settings tab of HomeActivity, and the screens it starts, against a
 * stub server, and check both what the screen shows and what the server stored. Each test starts
 * from setUp, which takes a server from TestSupport and sets the age-confirmed preference. Most
 * tests then sign in and open the tab through openSettings, which waits until the profile
 * container is visible. Activities that a click starts are taken from the shadow's queue with
 * nextStarted and then built with Robolectric from that same intent, so they receive its extras.
 * The save-error test stops the server and replaces it in a finally block, which is why the field
 * is reassigned.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.setNetwork;
import static com.brarafen.whatson.TestSupport.click;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitForToast;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarafen.whatson.ui.generic.WebViewActivity;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.registration.RegistrationActivity;
import com.brarafen.whatson.ui.settings.ChangePasswordActivity;
import com.brarafen.whatson.ui.settings.NotificationSettingsActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Settings tab, Change password and Notification settings against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds the server that assertions read accounts from;
     * notificationSettingsSaveErrorKeepsTheScreen replaces it after stopping it, so tests read
     * this field each time rather than keeping a copy.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Set before any activity is built, so HomeActivity starts with the age already confirmed
        // in the preferences.
        AppState.INSTANCE.getPreferences().setAgeConfirmed(true);
    }

    /** Home on the Settings tab, for the user signed in before. */
    private static HomeActivity openSettingsTab() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.action_settings);
        // Each getNextStartedActivity call removes one intent from the queue, and the loop stops
        // at null. This empties the queue, so later nextStarted calls in a test see only what the
        // test's own clicks started.
        while (nextStarted(home) != null) {
            // Drops what Home started first (the location permission request).
        }
        return home;
    }

    private HomeActivity openSettings(String email) {
        TestSupport.signIn(server, email);
        HomeActivity home = openSettingsTab();
        // The profile container becomes visible only after the profile has loaded, so the callers
        // can read its fields right away.
        waitUntil(() -> visible(home, R.id.ll_container));
        return home;
    }

    /**
     * Checks only the view's own visibility flag, not its parents'; an id missing from the layout
     * makes findViewById return null and the call throws.
     */
    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent nextStarted(Activity activity) {
        // Removes and returns the oldest started intent, or null when nothing was started since
        // the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void settingsTabShowsProgressThenTheProfile() {
        TestSupport.signIn(server, "test@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.action_settings).performClick();
        // The fragment is added on the next looper run; its first view shows only the progress.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(visible(home, R.id.progress_bar));
        assertFalse(visible(home, R.id.ll_container));

        // Once loaded, the progress bar is hidden and the fields show the stub account's data:
        // checked specials and a badge of 9 unread.
        waitUntil(() -> visible(home, R.id.ll_container));
        assertFalse(visible(home, R.id.progress_bar));
        assertEquals("test@example.com", ((EditText) home.findViewById(R.id.et_email)).getText().toString());
        assertTrue(((SwitchCompat) home.findViewById(R.id.sw_location_specials)).isChecked());
        assertEquals("9", ((TextView) home.findViewById(R.id.tv_badge_number)).getText().toString());
        assertTrue(visible(home, R.id.tv_badge_number));
        // An e-mail account can change its password and has no Facebook info.
        assertTrue(visible(home, R.id.ll_change_password));
        assertTrue(visible(home, R.id.ll_email));
        assertFalse(visible(home, R.id.tv_fb_info));
    }

    @Test
    public void withoutNetworkTheErrorOverlayRetriesTheLoad() {
        TestSupport.signIn(server, "test@example.com");
        // The network is turned off before the tab opens, so the first load fails and shows the
        // error overlay instead of the container.
        setNetwork(false);
        HomeActivity home = openSettingsTab();
        assertTrue(visible(home, R.id.ll_error_overlay));
        assertFalse(visible(home, R.id.ll_container));
        assertEquals(string(R.string.common_no_internet), ((TextView) home.findViewById(R.id.tv_error)).getText().toString());

        setNetwork(true);
        click(home, R.id.btn_retry);
        waitUntil(() -> visible(home, R.id.ll_container));
        assertFalse(visible(home, R.id.ll_error_overlay));
        assertEquals("test@example.com", ((EditText) home.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void facebookAccountSeesItsInfoInsteadOfPasswordAndEmail() {
        // The token is set before the Facebook button is clicked. No signIn call is made here, so
        // the account comes from this registration flow alone.
        System.setProperty("facebook.token", "fb-settings-token");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(registration, R.id.continueWithFB);
        // Registration finishing marks the end of sign-in; the tab opened next loads that
        // account's profile.
        waitUntil(registration::isFinishing);

        HomeActivity home = openSettingsTab();
        waitUntil(() -> visible(home, R.id.ll_container));
        assertTrue(visible(home, R.id.tv_fb_info));
        assertFalse(visible(home, R.id.ll_change_password));
        assertFalse(visible(home, R.id.ll_email));
        // No unread notifications: the count stays hidden.
        assertFalse(visible(home, R.id.tv_badge_number));
    }

    @Test
    public void doneOnTheEmailFieldUpdatesTheProfile() {
        HomeActivity home = openSettings("test@example.com");
        EditText email = home.findViewById(R.id.et_email);
        email.setText("not-an-email");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An address of the wrong form is rejected without a request, so the toast is read at once
        // without waiting.
        assertEquals(string(R.string.settings_invalid_email_error), ShadowToast.getTextOfLatestToast());

        // The server refuses an address another account holds.
        email.setText("jane@example.com");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast(string(R.string.settings_error_during_updating_profile));
        // After the refusal the server still holds the account under its old address.
        assertEquals("test@example.com", server.user("test@example.com").get("email").getAsString());

        email.setText("new@example.com");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast(string(R.string.settings_update_successful));
        // On success the account is found under the new address and keeps its first name, so only
        // the e-mail changed.
        assertEquals("Test", server.user("new@example.com").get("first_name").getAsString());
    }

    @Test
    public void locationSpecialsSwitchUpdatesTheProfile() {
        HomeActivity home = openSettings("test@example.com");
        SwitchCompat specials = home.findViewById(R.id.sw_location_specials);
        // A touch presses the switch while it toggles.
        specials.setPressed(true);
        specials.performClick();
        specials.setPressed(false);
        waitForToast(string(R.string.settings_update_successful));
        // The switch starts checked, as the first test shows, so one click stores false on the
        // server.
        assertFalse(server.user("test@example.com").get("enable_push_location_updates").getAsBoolean());
    }

    @Test
    public void contactReportAndTermsOpenMailAndTheWebView() {
        HomeActivity home = openSettings("test@example.com");
        // Without a mail app nothing opens.
        click(home, R.id.btn_contact_us);
        // No installed activity handles the mailto intent yet, so the click starts nothing.
        assertNull(nextStarted(home));

        // Registering a compose activity with an ACTION_SENDTO filter in the default category and
        // the mailto scheme lets the mail intent resolve, so the next clicks start it.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mail, mailto);

        int[] rows = {R.id.btn_contact_us, R.id.btn_report_post};
        int[] subjects = {R.string.email_contact_us_subject, R.string.email_report_post_subject};
        // rows[i] pairs with subjects[i]. Both rows send to the same address and differ only in
        // the subject extra.
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            Intent intent = nextStarted(home);
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            assertEquals("mailto:support@example.com", intent.getDataString());
            assertEquals(string(subjects[i]), intent.getStringExtra(Intent.EXTRA_SUBJECT));
        }

        click(home, R.id.btn_terms_and_privacy);
        // Building the web view from the started intent passes it the title and URL that the
        // settings screen put there.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, nextStarted(home)).setup().get();
        assertEquals(string(R.string.settings_terms_and_privacy), web.getSupportActionBar().getTitle());
        assertEquals(string(R.string.common_terms_link), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void deactivateAsksThenDeactivatesAndLogsOut() {
        HomeActivity home = openSettings("test@example.com");
        click(home, R.id.btn_deactivate_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle() runs all pending tasks, so a request sent by mistake after Cancel would already
        // show on the server before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.user("test@example.com").get("deactivated").getAsBoolean());
        assertFalse(home.isFinishing());

        click(home, R.id.btn_deactivate_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation the activity finishes only once deactivation has succeeded. The
        // stored user is then cleared and RegistrationActivity is started.
        waitUntil(home::isFinishing);
        assertTrue(server.user("test@example.com").get("deactivated").getAsBoolean());
        assertNull(AppState.INSTANCE.getPreferences().getUser());
        assertEquals(RegistrationActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void menuLogOutClearsTheUserAndOpensRegistration() {
        HomeActivity home = openSettings("test@example.com");
        // clickMenuItem returns true when the item is handled. Logging out needs no wait, so the
        // assertions follow directly.
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_logout));
        assertTrue(home.isFinishing());
        assertNull(AppState.INSTANCE.getPreferences().getUser());
        assertNull(AppState.INSTANCE.getAuthToken());
        assertEquals(RegistrationActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    private ChangePasswordActivity openChangePassword() {
        HomeActivity home = openSettings("test@example.com");
        click(home, R.id.ll_change_password);
        Intent intent = nextStarted(home);
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    @Test
    public void changePasswordValidatesThenRefusesWrongCurrentThenCloses() {
        ChangePasswordActivity change = openChangePassword();
        // Each row holds current, new and confirm passwords and the expected toast. Each case
        // fails a different check, and because the checks are local the toast can be read straight
        // after the click.
        String[][] cases = {
                {"", "newpass1", "newpass1", string(R.string.change_password_error_no_current_password)},
                {"password123", "", "", string(R.string.change_password_error_no_new_password)},
                {"password123", "newpass1", "newpass2", string(R.string.change_password_error_passwords_dont_match)},
        };
        for (String[] c : cases) {
            type(change, R.id.et_current_password, c[0]);
            type(change, R.id.et_new_password, c[1]);
            type(change, R.id.et_confirm_password, c[2]);
            click(change, R.id.btn_change_password);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        // The new-password field still holds "newpass1" from the last case, so only current and
        // confirm are retyped to make the form valid.
        type(change, R.id.et_current_password, "wrong-password");
        type(change, R.id.et_confirm_password, "newpass1");
        click(change, R.id.btn_change_password);
        // The refusal comes back as the HTTP error: ApiErrorInterceptor reads error bodies of sign-in
        // and registration calls only.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("HTTP 422"));
        assertFalse(change.isFinishing());
        // The wrong current password leaves the stored password unchanged and the screen open.
        assertEquals("password123", server.user("test@example.com").get("password").getAsString());

        // New and confirm both still hold "newpass1", so only the current password needs
        // correcting.
        type(change, R.id.et_current_password, "password123");
        click(change, R.id.btn_change_password);
        waitUntil(change::isFinishing);
        assertEquals("newpass1", server.user("test@example.com").get("password").getAsString());
    }

    private NotificationSettingsActivity openNotificationSettings() {
        HomeActivity home = openSettings("test@example.com");
        click(home, R.id.btn_push_settings);
        Intent intent = nextStarted(home);
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
        // Idling lets the category list load and bind before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static SwitchCompat row(NotificationSettingsActivity settings, int position) {
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // helper serves only rows on screen.
        return (SwitchCompat) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void notificationSettingsSaveTheEnabledCategoriesOnLeaving() {
        NotificationSettingsActivity settings = openNotificationSettings();
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // The account starts with categories [1,2,3] allowed, as the unchanged-case test confirms.
        // Rows 0 and 2 are on and row 3 is off, so row p stands for category p+1.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Specials", row(settings, 0).getText().toString());
        assertTrue(row(settings, 0).isChecked());
        assertTrue(row(settings, 2).isChecked());
        assertFalse(row(settings, 3).isChecked());

        row(settings, 0).performClick();
        row(settings, 3).performClick();
        // Nothing is saved while toggling; leaving the screen sends the whole set. Turning off row
        // 0 (category 1) and turning on row 3 (category 4) gives [2,3,4].
        settings.onBackPressed();
        waitUntil(settings::isFinishing);
        JsonArray allowed = server.user("test@example.com").getAsJsonArray("allowed_push_categories");
        assertEquals("[2,3,4]", allowed.toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void notificationSettingsWithoutChangesJustClose() {
        NotificationSettingsActivity settings = openNotificationSettings();
        // On a small screen scrolling down and back rebinds recycled rows; that changes nothing.
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // Twenty steps down by 30 pixels and twenty back up cancel out, so the list ends where it
        // started after its rows were recycled and bound again.
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, step < 20 ? 30 : -30);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(settings, 0).isChecked());
        settings.onBackPressed();
        // With nothing changed, the activity is finishing straight after back, with no wait for a
        // request, and the server keeps [1,2,3].
        assertTrue(settings.isFinishing());
        assertEquals("[1,2,3]", server.user("test@example.com").getAsJsonArray("allowed_push_categories").toString());
    }

    @Test
    public void notificationSettingsSaveErrorKeepsTheScreen() {
        NotificationSettingsActivity settings = openNotificationSettings();
        // Toggling row 4 makes a change, so leaving the screen has to save.
        row(settings, 4).performClick();
        // With the server stopped the save request cannot connect, so its error reaches the toast.
        server.stop();
        try {
            settings.onBackPressed();
            // The server can't be reached: the message is the connection error's.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
            assertFalse(settings.isFinishing());
        } finally {
            // The replacement runs even when an assertion fails, so the field never keeps the
            // stopped server.
            server = TestSupport.server();
        }
    }
}
