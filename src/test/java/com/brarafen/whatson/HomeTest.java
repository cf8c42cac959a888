/*
 * Drives HomeActivity under Robolectric against a StubServer signed in as one test user, checking
 * the bottom navigation's fragment switching, the unread badge, the permission-then-settings
 * location flow, the Explore tiles that start SearchActivity, and the Saved tab's list. setUp
 * creates the server and signs in before each test, and every test opens Home through openHome,
 * which sets the location permission and GPS provider state before the activity is built. Started
 * activities are read back from the shadow queue with nextStarted or drained with started, and
 * list contents are read by forcing a layout in titles. Server-side bookmark changes go through
 * bookmark over plain HTTP, so reloads are tested against data the app did not change itself.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.gpsLocation;
import static com.brarafen.whatson.TestSupport.setNetwork;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitForToast;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.location.LocationActivity;
import com.brarafen.whatson.ui.permission.PermissionActivity;
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity;
import com.brarafen.whatson.ui.search.SearchActivity;
import com.brarafen.whatson.ui.views.BadgeView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The home screen (tabs, unread badge, start-up location flow), its Explore tiles and its Saved tab,
 * through the app's own screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Fragment tags in the same order as the items array in the tab test; that test indexes both
     * arrays with one counter, so the two orders must match.
     */
    private static final String[] TAGS = {"ExploreFragment", "SavedPromotionsFragment", "FollowingVenuesFragment", "SettingsFragment"};

    private StubServer server;
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "test@example.com");
        app = RuntimeEnvironment.getApplication();
        // Kept so openHome and the location tests set the GPS provider and feed simulated fixes
        // through the same LocationManager the application context hands out.
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void idle() {
        // Runs every task queued on the main looper, so posted UI updates have landed before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity openHome(boolean permission, boolean gps) {
        // Permission and GPS state are set before buildActivity because setup() takes Home through
        // onCreate to onResume, and the tests expect Home to start PermissionActivity or
        // LocationActivity during that setup.
        if (permission) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        // Pops one intent from the activity's started queue; returns null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The classes of all activities started since the last look, oldest first. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Pops until null, so the queue is empty afterwards; a later call sees only activities
        // started after this one, which is why tests also call it just to clear the queue.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Each pop is prepended, so the list comes out in reverse of pop order; an implicit
            // intent has no component, so its action is recorded instead, and String.valueOf turns
            // a null action into the text null rather than throwing.
            names.add(0, String.valueOf(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName()));
        }
        return names;
    }

    private static void tab(HomeActivity home, int itemId) {
        // Clicks the menu item view, then idles so the resulting fragment change has been applied
        // before visibleTabs looks.
        home.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> visibleTabs(HomeActivity home) {
        List<String> shown = new ArrayList<>();
        // Home keeps a tab's fragment added once created and hides it when another tab is chosen,
        // so the shown tabs are the tags of the unhidden fragments; two entries would mean two
        // tabs visible at once.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown.add(fragment.getTag());
            }
        }
        return shown;
    }

    /** The titles of the promotion rows the list shows, in order. */
    static List<String> titles(RecyclerView list) {
        // Rows exist as children only after a measure and layout pass, so the list is laid out at
        // 1080 by 20000 pixels, tall enough that every row of these short test lists is bound and
        // attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.promotionTitle);
            // Children without a promotionTitle view are skipped rather than failing the lookup.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void bottomNavigationAddsEachTabOnceThenShowsAndHidesIt() {
        HomeActivity home = openHome(true, true);
        FragmentManager fragments = home.getSupportFragmentManager();
        assertEquals(List.of("ExploreFragment"), visibleTabs(home));

        int[] items = {R.id.action_explore, R.id.action_saved, R.id.action_following, R.id.action_settings};
        // Walking the items backwards, from Settings to Explore, adds the three tabs not shown at
        // start-up; after clicking item i exactly tag TAGS[i] must be visible and item i selected.
        for (int i = items.length - 1; i >= 0; i--) {
            tab(home, items[i]);
            assertEquals(List.of(TAGS[i]), visibleTabs(home));
            assertEquals(items[i], ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
        }
        // Taken once all four tabs exist; re-selecting Saved, leaving and coming back must neither
        // add a fifth fragment nor replace this instance.
        Fragment saved = fragments.findFragmentByTag("SavedPromotionsFragment");
        tab(home, R.id.action_saved);
        tab(home, R.id.action_explore);
        tab(home, R.id.action_saved);
        assertEquals(4, fragments.getFragments().size());
        assertSame(saved, fragments.findFragmentByTag("SavedPromotionsFragment"));
        assertEquals(List.of("SavedPromotionsFragment"), visibleTabs(home));
    }

    @Test
    public void profileUnreadCountShowsAsBadgeOnTheFourthItem() {
        HomeActivity home = openHome(true, true);
        // The badge view appears only once the profile's unread count has arrived, so the test
        // polls for its number; this user starts with 9 unread.
        waitUntil(() -> home.findViewById(R.id.tv_badge_number) != null);
        TextView number = home.findViewById(R.id.tv_badge_number);
        assertEquals("9", number.getText().toString());
        BottomNavigationMenuView menu = (BottomNavigationMenuView) ((ViewGroup) home.findViewById(R.id.navigation)).getChildAt(0);
        BadgeView badge = (BadgeView) number.getParent();
        // The badge is attached to the fourth menu item view, index 3.
        assertSame(menu.getChildAt(3), badge.getParent());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A later count updates the same badge; zero hides it.
        AppState.INSTANCE.setUnreadNotificationsCount(0);
        // Idling lets Home apply the new count; a count of 0 turns the same badge to GONE rather
        // than removing it.
        idle();
        assertEquals(View.GONE, badge.getVisibility());
        AppState.INSTANCE.setUnreadNotificationsCount(4);
        idle();
        assertEquals("4", number.getText().toString());
        // The fourth menu child is still the Settings item, so updating the count left the menu's
        // own children as they were.
        assertSame(home.findViewById(R.id.action_settings), menu.getChildAt(3));
    }

    @Test
    public void locationFlowAsksPermissionThenSettingsThenStoresOneFix() {
        // With neither permission nor GPS, Home's first step is PermissionActivity, with the
        // permission name in the PERMISSION extra.
        HomeActivity home = openHome(false, false);
        Intent ask = nextStarted(home);
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(ACCESS_FINE_LOCATION, ask.getStringExtra("PERMISSION"));

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // Granted before PermissionActivity is built, it finishes during setup without prompting;
        // after idling, Home has moved on and started LocationActivity.
        assertTrue(Robolectric.buildActivity(PermissionActivity.class, ask).setup().get().isFinishing());
        idle();
        Intent settings = nextStarted(home);
        assertEquals(LocationActivity.class.getName(), settings.getComponent().getClassName());

        // GPS is still off, so LocationActivity stays open and starts the system location source
        // settings screen for a result.
        LocationActivity check = Robolectric.buildActivity(LocationActivity.class, settings).setup().get();
        idle();
        assertFalse(check.isFinishing());
        ShadowActivity.IntentForResult dialog = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, dialog.intent.getAction());
        // Enabling the provider before delivering RESULT_OK mirrors the user turning GPS on in
        // that screen, after which the check finishes.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(check).receiveResult(dialog.intent, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());

        // The fix may be requested off the main thread, so each poll simulates a new GPS location
        // until AppState holds one.
        waitUntil(() -> {
            shadowOf(locationManager).simulateLocation(gpsLocation(-33.87, 151.21));
            return AppState.INSTANCE.getLocation() != null;
        });
        assertEquals(-33.87, AppState.INSTANCE.getLocation().getLat(), 1e-9);
        // The same fix is also persisted in preferences, as its longitude 151.21 shows.
        LatLng stored = AppState.INSTANCE.getPreferences().getCurrentLocation();
        assertEquals(151.21, stored.getLng(), 1e-9);

        // Home keeps a single fix: a later location at -34.0, 150.0 leaves the latitude at -33.87.
        shadowOf(locationManager).simulateLocation(gpsLocation(-34.0, 150.0));
        idle();
        assertEquals(-33.87, AppState.INSTANCE.getLocation().getLat(), 1e-9);
    }

    @Test
    public void exploreTilesOpenSearchWithTheirCategoryAndTheSearchTileWithout() {
        HomeActivity home = openHome(true, true);
        // Tile i must start SearchActivity with a Category named names[i] and id i + 1, so this
        // order fixes the expected ids 1 to 9.
        int[] tiles = {R.id.specials, R.id.happyHour, R.id.music, R.id.kidsEvents, R.id.sports, R.id.waitress,
                R.id.gamesAndTrivia, R.id.courtesyBus, R.id.accommodation};
        String[] names = {"Specials", "Happy Hour", "Music", "Kids Events", "Sports", "Waitress", "Games & Trivia",
                "Courtesy Bus", "Accommodation"};
        Intent accommodation = null;
        for (int i = 0; i < tiles.length; i++) {
            TestSupport.click(home, tiles[i]);
            Intent search = nextStarted(home);
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            Category category = search.getParcelableExtra("KEY_CATEGORY");
            assertEquals(names[i], category.getName());
            assertEquals(i + 1, category.getId());
            // Ends holding the last tile's intent, Accommodation's, reused below to open a
            // filtered search.
            accommodation = search;
        }
        // A quick double tap opens one search.
        home.findViewById(R.id.search).performClick();
        home.findViewById(R.id.search).performClick();
        idle();
        Intent plain = nextStarted(home);
        // Only one intent was queued, so the second click started nothing.
        assertNull(nextStarted(home));
        assertEquals(SearchActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getParcelableExtra("KEY_CATEGORY"));

        // Search starts filtered by the tile's category (only the all-day promotions run at any hour).
        SearchActivity filtered = Robolectric.buildActivity(SearchActivity.class, accommodation).setup().get();
        RecyclerView results = filtered.findViewById(R.id.promotionsList);
        waitUntil(() -> !titles(results).isEmpty());
        assertEquals(List.of("Stay 3 Nights, Pay 2"), titles(results));
        // clearCategory is visible with a category filter and GONE without one, as the plain
        // search below shows.
        assertEquals(View.VISIBLE, filtered.findViewById(R.id.clearCategory).getVisibility());

        SearchActivity unfiltered = Robolectric.buildActivity(SearchActivity.class, plain).setup().get();
        RecyclerView all = unfiltered.findViewById(R.id.promotionsList);
        waitUntil(() -> !titles(all).isEmpty());
        // Checked with containsAll, so other promotions may be listed alongside these three.
        assertTrue(titles(all).containsAll(List.of("Stay 3 Nights, Pay 2", "$15 Steak & Chips", "Free Courtesy Bus Home")));
        assertEquals(View.GONE, unfiltered.findViewById(R.id.clearCategory).getVisibility());
    }

    @Test
    public void locationFlowStopsWhenPermissionIsDeniedOrSettingsAreDeclined() throws InterruptedException {
        HomeActivity home = openHome(false, false);
        Intent ask = nextStarted(home);
        // Permission is still denied here, so PermissionActivity prompts instead of finishing at
        // once.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(permission).getLastRequestedPermission();
        assertEquals(20, prompt.requestCode);
        // The prompt's request code, 20, is passed back with a denial; PermissionActivity
        // finishes.
        permission.onRequestPermissionsResult(20, prompt.requestedPermissions, PackageManager.PERMISSION_DENIED);
        assertTrue(permission.isFinishing());
        idle();
        // started drains every activity Home started, so LocationActivity is absent whatever the
        // order.
        assertFalse(started(home).contains(LocationActivity.class.getName()));

        // With the permission held, the settings check comes first; declining it asks for no fix.
        HomeActivity again = openHome(true, false);
        Intent settings = nextStarted(again);
        assertEquals(LocationActivity.class.getName(), settings.getComponent().getClassName());
        LocationActivity check = Robolectric.buildActivity(LocationActivity.class, settings).setup().get();
        // RESULT_CANCELED for the settings screen declines it, and the check finishes.
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(check.isFinishing());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Twenty rounds of a simulated fix, an idle and a 25 ms sleep give about half a second;
        // AppState still having no location shows no fix was requested.
        for (int i = 0; i < 20; i++) { // a fix request would be made on an io thread: give it time
            shadowOf(locationManager).simulateLocation(gpsLocation(-33.87, 151.21));
            idle();
            Thread.sleep(25);
        }
        assertNull(AppState.INSTANCE.getLocation());
    }

    // ---- Saved tab ----

    private Fragment openSaved(HomeActivity home) {
        // Selecting the tab is what creates the fragment on first use, so it can only be looked up
        // afterwards.
        tab(home, R.id.action_saved);
        return home.getSupportFragmentManager().findFragmentByTag("SavedPromotionsFragment");
    }

    private static RecyclerView list(Fragment saved) {
        // getView is null until the fragment's view exists, so this is only called on a fragment
        // returned by openSaved.
        return saved.getView().findViewById(R.id.promotionsList);
    }

    private static View row(RecyclerView list, String title) {
        // titles is called for its layout side effect, so the rows exist as children before the
        // search.
        titles(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.promotionTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test rather than returning null when no laid-out row has that title.
        throw new AssertionError("no row " + title);
    }

    /** Changes the test user's bookmarks on the server behind the app's back. */
    private void bookmark(long id, boolean on) throws Exception {
        // Posts to api/promotions/{id}/bookmark or /unbookmark; the path is appended straight to
        // baseUrl with no separator added.
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + "api/promotions/" + id
                + (on ? "/bookmark" : "/unbookmark")).openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("Authorization", server.tokenFor("test@example.com"));
        // getResponseCode sends the request; any status but 200 fails the test.
        assertEquals(200, call.getResponseCode());
        call.disconnect();
    }

    private List<Long> serverBookmarks() {
        List<Long> ids = new ArrayList<>();
        // Reads the user's bookmark ids straight from the stub's JSON, in stored order, without
        // going through the app.
        server.user("test@example.com").getAsJsonArray("bookmarks").forEach(e -> ids.add(e.getAsLong()));
        return ids;
    }


    @Test
    public void savedTabListsBookmarksAndReloadsOnPullAndWhenShownAgain() throws Exception {
        HomeActivity home = openHome(true, true);
        Fragment saved = openSaved(home);
        RecyclerView list = list(saved);
        List<String> three = List.of("$15 Steak & Chips", "Sunset Sessions: 2-for-1 Cocktails", "New Year's Eve Seafood Banquet");
        // Compared with equals, so the order of the three rows matters too.
        waitUntil(() -> titles(list).equals(three));
        // The banquet row is the expired one and its limit label says so.
        TextView expiredLabel = row(list, "New Year's Eve Seafood Banquet").findViewById(R.id.limit);
        assertEquals(string(R.string.promotion_expired_label), expiredLabel.getText().toString());
        assertEquals(View.GONE, saved.getView().findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, saved.getView().findViewById(R.id.loadingView).getVisibility());

        // Bookmarking id 10 on the server changes nothing shown until the pull reloads; the new
        // promotion then appears last, at index 3.
        bookmark(10, true);
        TestSupport.pullToRefresh(saved.getView().findViewById(R.id.swipeRefresh));
        waitUntil(() -> titles(list).size() == 4);
        assertEquals("Stay 3 Nights, Pay 2", titles(list).get(3));
        // Refreshing must have stopped once the reload landed.
        assertFalse(((SwipeRefreshLayout) saved.getView().findViewById(R.id.swipeRefresh)).isRefreshing());

        // Leave the tab, unbookmark id 1 on the server, then come back: showing the tab again
        // reloads without a pull, dropping to three rows.
        tab(home, R.id.action_following);
        bookmark(1, false);
        tab(home, R.id.action_saved);
        waitUntil(() -> titles(list).size() == 3);
        assertFalse(titles(list).contains("$15 Steak & Chips"));

        // With id 1 already gone, removing 3, 10 and 11 leaves the user no bookmarks, so the pull
        // yields an empty list and the empty view.
        for (long id : new long[]{3, 10, 11}) {
            bookmark(id, false);
        }
        TestSupport.pullToRefresh(saved.getView().findViewById(R.id.swipeRefresh));
        waitUntil(() -> titles(list).isEmpty());
        TextView empty = saved.getView().findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(string(R.string.saved_empty), empty.getText().toString());
    }

    @Test
    public void savedRowsUnbookmarkAndOpenPromotionsButNotExpiredOnes() {
        HomeActivity home = openHome(true, true);
        RecyclerView list = list(openSaved(home));
        waitUntil(() -> titles(list).size() == 3);

        CheckBox save = row(list, "$15 Steak & Chips").findViewById(R.id.saveIcon);
        // Bookmarked rows start with the save box checked; clicking it unbookmarks through the
        // app, so the server drops id 1 and keeps 3 and 11.
        assertTrue(save.isChecked());
        save.performClick();
        waitUntil(() -> !serverBookmarks().contains(1L));
        assertEquals(List.of(3L, 11L), serverBookmarks());

        row(list, "Sunset Sessions: 2-for-1 Cocktails").performClick();
        idle();
        // An active row opens PromotionsDetailsActivity for a result with request code 41, passing
        // promotion 3 in KEY_PROMOTION.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PromotionsDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(41, opened.requestCode);
        assertEquals(3, ((Promotion) opened.intent.getParcelableExtra("KEY_PROMOTION")).getId());
        // Drains the queue so the check below sees only what the expired row starts.
        started(home);

        row(list, "New Year's Eve Seafood Banquet").performClick();
        idle();
        // The expired row shows error_promotion_expired and starts nothing.
        assertEquals(string(R.string.error_promotion_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), started(home));
    }

    @Test
    public void savedTabOfflineShowsNoInternetAndChangesNothing() throws Exception {
        HomeActivity home = openHome(true, true);
        // Going offline after Home is open makes the Saved tab's first load the one that fails.
        setNetwork(false);
        Fragment saved = openSaved(home);
        waitForToast(string(R.string.common_no_internet));
        assertTrue(titles(list(saved)).isEmpty());
        // After the failure the list is empty and the loading view is hidden again.
        assertEquals(View.GONE, saved.getView().findViewById(R.id.loadingView).getVisibility());

        setNetwork(true);
        // Back online, a pull loads the three bookmarks.
        TestSupport.pullToRefresh(saved.getView().findViewById(R.id.swipeRefresh));
        waitUntil(() -> titles(list(saved)).size() == 3);

        setNetwork(false);
        // Clears the earlier toast so the one found next comes from the unbookmark click.
        ShadowToast.reset();
        ((CheckBox) row(list(saved), "$15 Steak & Chips").findViewById(R.id.saveIcon)).performClick();
        waitForToast(string(R.string.common_no_internet));
        TestSupport.pullToRefresh(saved.getView().findViewById(R.id.swipeRefresh));
        // Offline, neither the unbookmark nor the pull changes anything: refreshing stops, the
        // server keeps ids 1, 3 and 11, and the list keeps three rows.
        idle();
        assertFalse(((SwipeRefreshLayout) saved.getView().findViewById(R.id.swipeRefresh)).isRefreshing());
        assertEquals(List.of(1L, 3L, 11L), serverBookmarks());
        assertEquals(3, titles(list(saved)).size());
    }
}
