/*
 * Helpers shared by the Robolectric tests. server and signIn put the app and the stub server into
 * a known signed-in state, and they must run in that order because server clears the token that
 * signIn sets. waitUntil runs the main looper while the app's io threads finish, checking every 20
 * ms for at most 10 seconds. runMainLooperFor and waitForToast are built on waitUntil; the
 * remaining helpers drive views, the network and GPS fixes directly.
 */
package com.brarafen.whatson;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarafen.whatson.data.User;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Runs the stub server for the app's own ApiClient and waits for the app's Rx work. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The server on the port of R.string.server_endpoint, back at its seed state, and the app
     * signed out: AppState is an enum that outlives each test's application, and init keeps the
     * last token when no user is stored. The Facebook stand-in's token is cleared too.
     */
    public static StubServer server() {
        AppState.INSTANCE.setAuthToken(null);
        System.clearProperty("facebook.token");
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        server.reset();
        return server;
    }

    /** Stores a signed-in user as the log-in screen does. */
    public static void signIn(StubServer server, String email) {
        User user = new User();
        // The stub server issues the token for that email, so later requests are made as that
        // user, whose record the tests read back with server.user(email).
        user.setAuthToken(server.tokenFor(email));
        AppState.INSTANCE.getPreferences().setUser(user);
        AppState.INSTANCE.setAuthToken(user.getAuthToken());
    }

    /** Runs the main looper until the condition holds: network calls finish on io threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs whatever the io threads have already posted back to the main
            // thread, so each check sees the results of work that has finished.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed check, so a condition that turns true on
            // the last pass still counts.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for that long, for work that must settle first or must not come. */
    public static void runMainLooperFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition turns true only once the time has passed, so the looper is idled about
        // every 20 ms throughout; runMainLooperFor(200) gives roughly ten passes. A period of
        // 10000 ms or more fails with "timed out", because waitUntil's own deadline comes first.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Taps a view; ButterKnife ignores further taps until the main looper has run. */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pull to refresh: SwipeRefreshLayout calls its listener when the spinner's view animation ends,
     * which Robolectric doesn't run, so the listener the screen set is called as that end would.
     */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        // setRefreshing(true) shows the spinner without calling the listener. When the listener is
        // then called by hand, the screen sees isRefreshing() as true, as it would after a real
        // pull.
        swipe.setRefreshing(true);
        try {
            // A field that can't be found or read fails the test with an AssertionError; if the
            // screen set no listener, the call throws NullPointerException.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** DeviceStatusProvider counts the network as there while a connected active network exists. */
    public static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected, available Wi-Fi network
        // is reported.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A GPS fix taken now. */
    public static Location gpsLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Only the latest toast counts: if the text was shown and another toast followed it, this
     * fails after the 10 seconds.
     */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Expected texts come from the running application's resources, so they follow the resource's
     * wording and number format.
     */
    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
