/*
 * Drives the push-message service, background location updates and the permission and
 * location-settings screens under Robolectric. Each test signs in a user on the stub server first.
 * Location fixes are fed through the LocationManager shadow. started pops queued intents until it
 * finds the wanted activity, so intents for other screens are dropped along the way. Work that
 * finishes off the main thread is awaited with waitUntil, and main-looper work is run with idle.
 */
package com.brarafen.whatson;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.Context.LOCATION_SERVICE;
import static android.content.Context.NOTIFICATION_SERVICE;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.notifications.WhatsOnFirebaseMessagingService;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.location.LocationActivity;
import com.brarafen.whatson.ui.notifications.NotificationsActivity;
import com.brarafen.whatson.ui.permission.PermissionActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Push messages, background location and the location permission and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private StubServer server;
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(LOCATION_SERVICE);
        // Each test starts signed in, so location updates and push tokens have an account to
        // attach to on the server.
        TestSupport.signIn(server, "test@example.com");
    }

    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        // Both timestamps are set, so the fix carries a wall-clock time and an elapsed-realtime
        // time; the time argument lets a later fix be an hour newer.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The next started activity of the given type. */
    private static Intent started(Activity activity, Class<?> type) {
        // Intents that do not match are discarded, so a later search for another type only sees
        // starts that come after the match. It returns null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !new ComponentName(activity, type).equals(intent.getComponent()));
        return intent;
    }

    @Test
    public void dataMessageBecomesANotificationWhoseTapOpensNotifications() {
        WhatsOnFirebaseMessagingService service = Robolectric.buildService(WhatsOnFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(NOTIFICATION_SERVICE);
        // The data entry is a JSON string carrying the title, body and event name.
        RemoteMessage message = new RemoteMessage(Collections.singletonMap("data",
                "{\"title\":\"Happy Hour nearby\",\"body\":\"$6 schooners at The Harbour Hotel\",\"event\":\"new_promotion\"}"));

        // Until a location is known, and for a message without data, nothing is shown.
        service.onMessageReceived(message);
        // The location is set between the two calls. The first message arrives with no location,
        // and the second with a location but no data; both must show nothing.
        AppState.INSTANCE.getPreferences().setCurrentLocation(new LatLng(-33.87, 151.2));
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap()));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(message);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Happy Hour nearby", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("$6 schooners at The Harbour Hotel", shadowOf(shown.get(0)).getContentText());
        // The tap intent can carry several intents, and the last saved one is the screen the tap
        // opens.
        Intent[] tap = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        assertEquals(NotificationsActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
    }

    @Test
    public void newPushTokenIsRegisteredWithTheServer() {
        WhatsOnFirebaseMessagingService service = Robolectric.buildService(WhatsOnFirebaseMessagingService.class).create().get();
        // The new token is sent to the server, which records one device with that token and type
        // gcm.
        service.onNewToken("refreshed-push-token");
        waitUntil(() -> server.user("test@example.com").getAsJsonArray("devices").size() == 1);
        JsonObject device = server.user("test@example.com").getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("refreshed-push-token", device.get("token").getAsString());
        assertEquals("gcm", device.get("device_type").getAsString());
    }

    @Test
    public void backgroundUpdatesAreStoredAndSentUntilTheUserLogsOut() {
        // With the permission granted and GPS on, Home starts location updates without showing the
        // permission or settings screens.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(HomeActivity.class).setup();

        long now = System.currentTimeMillis();
        shadowOf(locationManager).simulateLocation(fix(-33.8908, 151.2743, now));
        // An exact compare works here because the same double literal travels from the fix to the
        // server record.
        waitUntil(() -> server.user("test@example.com").get("latitude").getAsDouble() == -33.8908);
        assertEquals(151.2743, server.user("test@example.com").get("longitude").getAsDouble(), 0);
        assertEquals(-33.8908, AppState.INSTANCE.getPreferences().getCurrentLocation().getLat(), 0);

        // Signed out, later updates are dropped: neither stored nor sent.
        AppState.INSTANCE.getPreferences().setUser(null);
        // The clock moves 11 minutes, and the next fix is an hour newer, so the only thing that
        // differs from the first update is the missing user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        shadowOf(locationManager).simulateLocation(fix(-33.8140, 151.0030, now + 3_600_000));
        shadowOf(Looper.getMainLooper()).idle();
        // Both the stored location and the server's copy keep the first fix.
        assertEquals(-33.8908, AppState.INSTANCE.getPreferences().getCurrentLocation().getLat(), 0);
        assertEquals(-33.8908, server.user("test@example.com").get("latitude").getAsDouble(), 0);
    }

    @Test
    public void grantedPermissionAndLocationTurnedOnGiveOneFix() {
        // With GPS off, the flow must pass through both the permission screen and the settings
        // screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent ask = started(home, PermissionActivity.class);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded on the application before the callback runs, so later permission
        // checks also see it.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        permission.onRequestPermissionsResult(20, new String[]{ACCESS_FINE_LOCATION}, PackageManager.PERMISSION_GRANTED);
        assertTrue(permission.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // GPS is off: LocationActivity asks to turn it on, and the user does.
        Intent settings = started(home, LocationActivity.class);
        assertNotNull(settings);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the location-settings resolution that LocationActivity started for a result.
        Intent resolution = shadowOf(location).getNextStartedActivityForResult().intent;
        // GPS is turned on before the result arrives, so the check after RESULT_OK finds the
        // provider enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).receiveResult(resolution, Activity.RESULT_OK, null);
        assertTrue(location.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // The fix is asked for on an io thread.
        waitUntil(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        shadowOf(locationManager).simulateLocation(fix(-33.8587, 151.2086, System.currentTimeMillis()));
        waitUntil(() -> AppState.INSTANCE.getLocation() != null);
        assertEquals(-33.8587, AppState.INSTANCE.getLocation().getLat(), 0);
        // The fix is also written to preferences, not only held in AppState.
        assertEquals(151.2086, AppState.INSTANCE.getPreferences().getCurrentLocation().getLng(), 0);
        // One fix: the request ends with it.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void refusingThePermissionOrTheSettingsEndsTheFlow() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, started(home, PermissionActivity.class)).setup().get();
        // A denied result ends the flow: the permission screen finishes and no settings screen or
        // location request follows.
        permission.onRequestPermissionsResult(20, new String[]{ACCESS_FINE_LOCATION}, PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permission.isFinishing());
        assertNull(started(home, LocationActivity.class));
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // Permission held but the user keeps GPS off: no fix is asked for.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // A new Home, now with the permission held, skips the permission screen and goes straight
        // to LocationActivity.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, started(again, LocationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent resolution = shadowOf(location).getNextStartedActivityForResult().intent;
        // Cancelling the resolution keeps GPS off, so the screen finishes without asking for a
        // fix.
        shadowOf(location).receiveResult(resolution, Activity.RESULT_CANCELED, null);
        assertTrue(location.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        // No location reaches AppState when the user keeps GPS off.
        assertNull(AppState.INSTANCE.getLocation());
    }
}
