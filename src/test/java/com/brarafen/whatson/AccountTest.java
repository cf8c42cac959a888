/*
 * Runs the sign-up, log-in, password-reset and forced sign-out flows through real activities under
 * Robolectric, against a stub server. Each test gets its server from TestSupport and presets age
 * confirmation, so registration opens without a dialog. The age test clears that flag itself. The
 * helpers open an activity through its full lifecycle, type into fields by id and pop the next
 * started activity's class name. Results that depend on a server answer are awaited with waitUntil
 * or waitForToast. Validation toasts are asserted straight after the click, which shows those
 * checks run before any request.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.click;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitForToast;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.network.dto.UserDTO;
import com.brarafen.whatson.ui.forgotpasswod.ForgotPasswordActivity;
import com.brarafen.whatson.ui.generic.WebViewActivity;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.login.LoginActivity;
import com.brarafen.whatson.ui.newaccount.NewAccountActivity;
import com.brarafen.whatson.ui.registration.RegistrationActivity;
import com.brarafen.whatson.ui.splash.SplashActivity;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import stubserver.StubServer;

/** Sign-up and log-in, through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Tests read the account records back from this server by email, for example to see
        // devices, first names or reset requests.
        server = TestSupport.server();
        // Preset here so every screen that checks age opens directly; only the age test turns it
        // off again.
        AppState.INSTANCE.getPreferences().setAgeConfirmed(true);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs the activity through create, start, resume and visible, so its views exist
        // and its start-up work has run.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * setText replaces any earlier text, so each loop row overwrites the previous row's values.
     * Fields a step leaves untouched keep their old text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so the next call sees
        // the following start, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, which lets tests assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void ageConfirmationIsAskedUntilConfirmedAndDecliningCloses() {
        // Cleared first so that opening registration shows the age dialog.
        AppState.INSTANCE.getPreferences().setAgeConfirmed(false);
        RegistrationActivity declined = open(RegistrationActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the button click, so the finishing state is settled before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());
        // Declining leaves the flag false, so the next open asks again.
        assertFalse(AppState.INSTANCE.getPreferences().isAgeConfirmed());

        RegistrationActivity confirmed = open(RegistrationActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirmed.isFinishing());
        assertTrue(AppState.INSTANCE.getPreferences().isAgeConfirmed());

        // The reset drops the record of earlier dialogs, so the null check proves that the third
        // open showed none.
        ShadowDialog.reset();
        open(RegistrationActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationLinksOpenTermsLogInAndCreateAccount() {
        RegistrationActivity registration = open(RegistrationActivity.class);
        TextView agreement = registration.findViewById(R.id.agreement);
        android.text.Spanned text = (android.text.Spanned) agreement.getText();
        // Clicking the first clickable span in the agreement text starts the terms screen, whose
        // intent is queued on the registration shadow.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent terms = shadowOf(registration).getNextStartedActivity();
        // The terms screen is built from the intent that registration sent, so the title and URL
        // checks cover what registration passed along.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals(string(R.string.settings_terms_and_privacy), web.getSupportActionBar().getTitle());
        assertEquals(string(R.string.common_terms_link), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        click(registration, R.id.logIn);
        // Popping the log-in intent here leaves the create-account intent as the next one in the
        // queue.
        assertEquals(LoginActivity.class.getName(), nextStarted(registration));
        click(registration, R.id.createAccount);
        Intent create = shadowOf(registration).getNextStartedActivity();
        assertEquals(NewAccountActivity.class.getName(), create.getComponent().getClassName());

        // A successful sign-up closes registration; a cancelled one leaves it open.
        shadowOf(registration).receiveResult(create, Activity.RESULT_CANCELED, null);
        assertFalse(registration.isFinishing());
        shadowOf(registration).receiveResult(create, Activity.RESULT_OK, null);
        assertTrue(registration.isFinishing());
    }

    @Test
    public void continueWithFacebookSignsInWithTheSettingsToken() {
        // Set before the screen opens; the matching test that leaves the token unset expects the
        // sign-up error toast instead.
        System.setProperty("facebook.token", "fb-access-token");
        RegistrationActivity registration = open(RegistrationActivity.class);
        click(registration, R.id.continueWithFB);
        // Waits for the finish, because signing in completes only after the server answers; Home
        // must then be the next screen started.
        waitUntil(registration::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(registration));
        assertNotNull(AppState.INSTANCE.getPreferences().getUser().getAuthToken());
        // The stored user's token and the token AppState holds in memory must be the same value.
        assertEquals(AppState.INSTANCE.getPreferences().getUser().getAuthToken(), AppState.INSTANCE.getAuthToken());
    }

    @Test
    public void continueWithFacebookWithoutTokenShowsError() {
        RegistrationActivity registration = open(RegistrationActivity.class);
        click(registration, R.id.continueWithFB);
        waitForToast(string(R.string.registration_sign_up_with_fb_error));
        assertFalse(registration.isFinishing());
        // A failed Facebook sign-up leaves no token in AppState.
        assertNull(AppState.INSTANCE.getAuthToken());
    }

    @Test
    public void logInValidatesThenChecksThePasswordThenOpensHome() {
        LoginActivity login = open(LoginActivity.class);
        // Each row is an email, a password and the expected toast, checked in order. A password of
        // three spaces counts as empty. "test@" fails the email format, and "short" fails the
        // password rule.
        String[][] cases = {
                {"", "password123", string(R.string.login_email_empty)},
                {"test@example.com", "   ", string(R.string.login_password_empty)},
                {"test@", "password123", string(R.string.login_email_not_valid)},
                {"test@example.com", "short", string(R.string.login_password_not_valid)},
        };
        for (String[] c : cases) {
            type(login, R.id.email, c[0]);
            type(login, R.id.password, c[1]);
            click(login, R.id.logIn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        type(login, R.id.email, "test@example.com");
        type(login, R.id.password, "wrong-password");
        click(login, R.id.logIn);
        // The wrong password does reach the server, and its error message is shown as the toast;
        // no user is stored.
        waitForToast("Invalid email or password");
        assertNull(AppState.INSTANCE.getPreferences().getUser());

        type(login, R.id.password, "password123");
        click(login, R.id.logIn);
        waitUntil(login::isFinishing);
        // Log in finishes with RESULT_OK and then opens Home.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
        String token = AppState.INSTANCE.getPreferences().getUser().getAuthToken();
        assertEquals(token, AppState.INSTANCE.getAuthToken());

        // The push-token hook registers this device for the user.
        waitUntil(() -> server.user("test@example.com").getAsJsonArray("devices").size() == 1);
        // Exactly one device is registered, and its type is gcm.
        JsonArray devices = server.user("test@example.com").getAsJsonArray("devices");
        assertEquals("gcm", devices.get(0).getAsJsonObject().get("device_type").getAsString());
    }

    @Test
    public void createAccountValidatesThenRefusesTakenEmailThenOpensHome() {
        NewAccountActivity create = open(NewAccountActivity.class);
        // Each row is a first name, email, password, confirmation and expected toast. "abc"/"abc"
        // match but are too short. "secret1"/"secret2" pass every rule except the match.
        String[][] cases = {
                {"", "a@example.com", "secret1", "secret1", string(R.string.new_account_first_name_empty)},
                {"Ann", "", "secret1", "secret1", string(R.string.new_account_email_empty)},
                {"Ann", "a@example.com", "", "secret1", string(R.string.new_account_password_empty)},
                {"Ann", "a@example.com", "secret1", "", string(R.string.new_account_confirm_password_empty)},
                {"Ann", "a@", "secret1", "secret1", string(R.string.new_account_email_not_valid)},
                {"Ann", "a@example.com", "abc", "abc", string(R.string.new_account_password_not_valid)},
                {"Ann", "a@example.com", "secret1", "secret2", string(R.string.new_account_wrong_confirm_password)},
        };
        for (String[] c : cases) {
            type(create, R.id.firstName, c[0]);
            type(create, R.id.email, c[1]);
            type(create, R.id.password, c[2]);
            type(create, R.id.confirmPassword, c[3]);
            click(create, R.id.signUp);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }

        type(create, R.id.email, "test@example.com");
        type(create, R.id.confirmPassword, "secret1");
        click(create, R.id.signUp);
        // The server's message appears as the toast, and the screen stays open for another try.
        waitForToast("Email has already been taken");
        assertFalse(create.isFinishing());

        // Only the email changes; the first name Ann and the password secret1 remain from before.
        type(create, R.id.email, "ann@example.com");
        click(create, R.id.signUp);
        waitUntil(create::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(create));
        // The server stored first_name from the sign-up body, which shows the DTO's field mapping
        // reached it.
        assertEquals("Ann", server.user("ann@example.com").get("first_name").getAsString());
        assertNotNull(AppState.INSTANCE.getAuthToken());
    }

    @Test
    public void leavingSignUpWhileRegisteringOpensNothing() {
        // The controller is kept so the test can drive pause, stop and destroy after the click.
        ActivityController<NewAccountActivity> screen = Robolectric.buildActivity(NewAccountActivity.class).setup();
        NewAccountActivity create = screen.get();
        type(create, R.id.firstName, "Ann");
        type(create, R.id.email, "ann@example.com");
        type(create, R.id.password, "secret1");
        type(create, R.id.confirmPassword, "secret1");
        create.findViewById(R.id.signUp).performClick();
        // The screen is torn down right after the click starts the request, before any answer can
        // be handled.
        screen.pause().stop().destroy();
        // Runs the main looper for 2000 ms, giving a late answer time to open Home or store a user
        // if it were going to.
        TestSupport.runMainLooperFor(2000);
        // The account is created on the server, yet nothing happens locally: no screen opens and
        // no user is stored.
        assertEquals("Ann", server.user("ann@example.com").get("first_name").getAsString());
        assertNull(nextStarted(create));
        assertNull(AppState.INSTANCE.getPreferences().getUser());
    }

    @Test
    public void signInAnsweredWithAnEmptyErrorBodyFailsWithItsHttpError() throws IOException {
        // Port 0 binds any free local port. The handler answers every path with 401, and the -1
        // length sends no body at all.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        empty.start();
        try {
            ApiClient client = new ApiClient("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            // test() subscribes to the sign-in call, waits up to 10 seconds and takes the first
            // error. That error must be the HttpException carrying 401, since the empty body holds
            // no message to extract.
            Throwable error = client.logIn(new UserDTO()).test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
            assertEquals(401, ((HttpException) error).code());
        } finally {
            // In finally, so the server stops even when the assertion fails; 0 stops it without
            // delay.
            empty.stop(0);
        }
    }

    @Test
    public void forgotPasswordValidatesThenRequestsTheReset() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        type(forgot, R.id.et_email, "not-an-email");
        click(forgot, R.id.btn_reset_password);
        // The format check gives its toast immediately, with no request sent.
        assertEquals(string(R.string.forgot_password_email_validation_error), ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.et_email, "test@example.com");
        click(forgot, R.id.btn_reset_password);
        waitForToast(string(R.string.forgot_password_successful));
        // The server records the reset request on the account.
        assertTrue(server.user("test@example.com").has("password_reset_requested_at"));
    }

    @Test
    public void unauthorizedCallSignsOutAndReturnsToSplash() {
        // After a normal sign-in, the token is replaced by one the server rejects, so Home's first
        // call is answered with 401.
        TestSupport.signIn(server, "test@example.com");
        AppState.INSTANCE.setAuthToken("revoked-token");
        HomeActivity home = open(HomeActivity.class);
        waitUntil(home::isFinishing);
        assertNull(AppState.INSTANCE.getAuthToken());
        assertNull(AppState.INSTANCE.getPreferences().getUser());
        Application app = RuntimeEnvironment.getApplication();
        // Splash is started from the application rather than from Home, so the intent is read from
        // the application's shadow.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity restarted = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // With the user cleared, the restarted splash sends the user to registration.
        assertEquals(RegistrationActivity.class.getName(), nextStarted(restarted));
    }
}
