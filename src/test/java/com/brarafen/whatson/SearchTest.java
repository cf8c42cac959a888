/*
 * Tests SearchActivity against the StubServer and provides static helpers that SearchFilterTest
 * imports. open waits until the first search stops refreshing. rows reads the first text of each
 * laid-out RecyclerView child; the tall w400dp-h4000dp screen keeps every row laid out. results
 * drops the TIMED titles, whose presence depends on the clock. Location helpers grant the
 * permission, enable GPS, answer PermissionActivity and deliver a fix. holdIoWork diverts the
 * RxJava io scheduler into a list, so a test runs requests in the order it chooses; releaseIoWork
 * restores the scheduler after every test.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.setNetwork;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.ui.permission.PermissionActivity;
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity;
import com.brarafen.whatson.ui.search.SearchActivity;
import com.google.gson.JsonArray;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The search screen against the stub server: queries, paging, refresh, places, near me, the
 * result rows. The user test@example.com stands at -33.8731, 151.2065 on the server, so results
 * without a position of the app's own come nearest that first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SearchTest {

    /**
     * Titles of promotions that show at any hour. Tests compare rows against them in order.
     */
    static final String STEAK = "$15 Steak & Chips", MUSIC = "Free Entry to Live Music",
            BUS = "Free Courtesy Bus Home", STAY = "Stay 3 Nights, Pay 2";

    /**
     * Replaced inside the failing-server test after the first server is stopped.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "test@example.com");
    }

    static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The first search is done once refreshing stops, so callers can read rows at once.
        waitUntil(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());
        return activity;
    }

    /** The first text of each shown row of a list: header, category name or promotion title. */
    static List<String> rows(Activity activity, int listId) {
        // Only attached children are counted, so rows scrolled out of view would be missed. The
        // tall screen qualifier avoids that.
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(firstText(list.getChildAt(i)));
        }
        return rows;
    }

    /** Promotions that run at some hours only: whether they show now depends on the clock. */
    static final List<String> TIMED = list("Happy Hour: $6 Schooners", "Sunset Sessions: 2-for-1 Cocktails",
            "Live Footy on the Big Screen", "Tuesday Night Trivia", "Kids Eat Free Sundays");

    /** The result rows, leaving out the {@link #TIMED} promotions. */
    static List<String> results(Activity activity) {
        // rows builds a fresh ArrayList, so removeAll can drop every occurrence of each TIMED
        // title.
        List<String> rows = rows(activity, R.id.promotionsList);
        rows.removeAll(TIMED);
        return rows;
    }

    private static String firstText(View view) {
        // A TextView with empty text returns "" rather than being skipped. Only views with no
        // TextView at all give null.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Matches a row by exact first text. On failure it lists the rows shown, for diagnosis.
     */
    static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(firstText(list.getChildAt(i)))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + rows(activity, listId));
    }

    static void tapRow(Activity activity, int listId, String text) {
        row(activity, listId, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CheckBox saveBox(Activity activity, String title) {
        // The checkbox inside the promotion's row that saves or unsaves it.
        return row(activity, R.id.promotionsList, title).findViewById(R.id.saveIcon);
    }

    /**
     * Only sets the text and fires no IME action. Tests then wait for the screen to react to the
     * change.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> list(String... rows) {
        return Arrays.asList(rows);
    }

    static void waitForResults(Activity activity, String... rows) {
        // The comparison is order-sensitive and made after TIMED titles are removed.
        waitUntil(() -> results(activity).equals(list(rows)));
    }

    /** Grants the location permission and turns GPS on; the fix itself comes from {@link #fix}. */
    static LocationManager deviceLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        return gps();
    }

    static LocationManager gps() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Enables the provider only. Callers grant the permission separately, or through the
        // permission screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    /** Answers the permission screen that a location request opened from the activity. */
    static void answerLocationPermission(Activity activity, boolean grant) {
        // Pops the next started intent and requires it to be PermissionActivity, so a request that
        // never opened the screen fails here.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The grant is applied before the callback, so the app sees the permission as held when it
        // handles the result.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // The request code is taken from the intent's "REQUEST_CODE" extra, defaulting to 0. It is
        // passed back exactly as a system answer would carry it.
        permission.onRequestPermissionsResult(ask.getIntExtra("REQUEST_CODE", 0), new String[]{ACCESS_FINE_LOCATION},
                grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permission.isFinishing());
    }

    static void fix(LocationManager lm, double lat, double lng) {
        Location location = TestSupport.gpsLocation(lat, lng);
        // The fix is asked for on an io thread.
        waitUntil(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // Delivered only after a listener exists. idle then runs the main-thread handling of the
        // fix.
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedQueryAndKeyboardSearchShowCategoriesAndPromotionsUnderHeaders() {
        SearchActivity activity = open();
        // With no query, the default results come nearest first from the user's position on the
        // server.
        assertEquals(list("Promotions", STAY, STEAK, MUSIC, BUS), results(activity));

        type(activity, R.id.search, "music");
        // "music" also matches a category name, so a Categories header and row appear above the
        // promotions.
        waitForResults(activity, "Categories", "Music", "Promotions", MUSIC);

        EditText search = activity.findViewById(R.id.search);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        search.requestFocus();
        shadowOf(activity).setCurrentFocus(search); // Robolectric's getCurrentFocus reads only this
        // The keyboard is shown first, so the assertion below proves that the search action hides
        // it.
        keyboard.showSoftInput(search, 0);
        search.setText("bus");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        waitForResults(activity, "Categories", "Courtesy Bus", "Promotions", BUS);
        // Searching from the keyboard keeps the typed text in the field.
        assertEquals("bus", search.getText().toString());
    }

    @Test
    public void endOfListLoadsNextPageOnceAndNewQueryStartsAtFirstPage() {
        // Adds 20 copies of promotion 10, giving the 21 "stay" matches counted below. The last
        // copy is titled with " #20".
        server.copyPromotion(10, 20);
        SearchActivity activity = open();
        type(activity, R.id.search, "stay");
        RecyclerView list = activity.findViewById(R.id.promotionsList);
        waitUntil(() -> results(activity).size() > 1 && results(activity).get(1).equals(STAY));
        // 21 matches: the first page holds 20, reaching its end loads the 21st
        scrollToEndUntil(list, () -> list.getAdapter().getItemCount() == 22);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> end = results(activity);
        assertEquals(STAY + " #20", end.get(end.size() - 1));
        assertEquals(22, list.getAdapter().getItemCount());

        // a refresh starts again from page 1, and the end of the list then loads the 21st once more
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        TestSupport.pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // Waits for at least 22, then checks exactly 22 after idle, so a second load of the same
        // page would show up as extra rows.
        waitUntil(() -> list.getAdapter().getItemCount() >= 22);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, list.getAdapter().getItemCount());

        // A new query replaces the paged list with its own first page.
        type(activity, R.id.search, "bus");
        waitForResults(activity, "Categories", "Courtesy Bus", "Promotions", BUS);
    }

    /** Scrolls to the end of the result list, which asks for the next page, until done holds. */
    private static void scrollToEndUntil(RecyclerView list, BooleanSupplier done) {
        // Scrolls again on every step, because the next page is asked for when the last row is
        // bound. That row may not be bound yet on the first try.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return done.getAsBoolean();
        });
    }

    /** Binds the last result row again, as scrolling back to it does: the bind asks for the next page. */
    private static void rebindLastRow(RecyclerView list) {
        // A row that is already shown is not bound again by scrolling. Notifying it as changed and
        // running measure and layout at the list's current size rebinds it synchronously, which
        // asks for the next page again.
        list.getAdapter().notifyItemChanged(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * Holds the app's io work until the test runs it, so requests answer in the order it picks;
     * first the screen's opening suggestions (500 ms after the address text) read recent addresses.
     */
    private static List<Runnable> holdIoWork() {
        // Lets the opening address suggestions, sent 500 ms after the address text, go out on the
        // real io scheduler. Otherwise they would land in the held list and shift the indexes the
        // tests wait on.
        TestSupport.runMainLooperFor(1500);
        // Copy-on-write because tasks are added from whatever thread schedules io work while the
        // test thread reads the list.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        // Schedulers.from treats held::add as an executor, so each io task is queued and not run
        // until the test calls run().
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        return held;
    }

    @After
    public void releaseIoWork() {
        // Null restores the default io scheduler, so held mode never carries into the next test.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void endOfListOfflineOrFailingAsksForTheSamePageAgain() {
        SearchActivity activity = open();
        // The copies are added after open, so the opening search is not affected by them.
        server.copyPromotion(10, 20);
        RecyclerView list = activity.findViewById(R.id.promotionsList);
        List<Runnable> held = holdIoWork();
        type(activity, R.id.search, "stay");
        // The single held task is the first page of "stay". Running it on the test thread sends
        // that request.
        waitUntil(() -> held.size() == 1);
        held.get(0).run();
        // Offline from when the first page is shown: reaching its end asks for nothing.
        setNetwork(false);
        // 21 items: the header plus the first page of 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // Offline, reaching the end only shows the toast. The held list stays at one task, as the
        // wait for two after going online shows.
        scrollToEndUntil(list, () -> string(R.string.common_no_internet).equals(ShadowToast.getTextOfLatestToast()));

        setNetwork(true);
        // Back online, rebinding the last row asks for the same second page again.
        rebindLastRow(list);
        waitUntil(() -> held.size() == 2);
        // The server is stopped before the held request runs, so the request fails and an error
        // toast follows.
        server.stop();
        held.get(1).run();
        waitForToast(string(R.string.search_loading_promotion_error));

        // A new server needs the sign-in and the copies again before the third request for the
        // same page runs and succeeds.
        server = TestSupport.server();
        TestSupport.signIn(server, "test@example.com");
        server.copyPromotion(10, 20);
        rebindLastRow(list);
        waitUntil(() -> held.size() == 3);
        held.get(2).run();
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aNewQueryDropsTheAnswerOfAnEarlierPageStillOnItsWay() {
        // Held tasks in order: index 0 is the first "stay" page, index 1 the second "stay" page,
        // and index 2 the first "bus" page. The stale index 1 runs last and must change nothing.
        SearchActivity activity = open();
        server.copyPromotion(10, 20);
        List<Runnable> held = holdIoWork();
        type(activity, R.id.search, "stay");
        waitUntil(() -> held.size() == 1);
        held.get(0).run();
        // The first page's last row asks for the next page, then a new query is typed.
        scrollToEndUntil(activity.findViewById(R.id.promotionsList), () -> held.size() == 2);
        type(activity, R.id.search, "bus");
        waitUntil(() -> held.size() == 3);
        held.get(2).run();
        waitForResults(activity, "Categories", "Courtesy Bus", "Promotions", BUS);
        held.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list("Categories", "Courtesy Bus", "Promotions", BUS), results(activity));
    }

    @Test
    public void pullToRefreshSearchesAgain() {
        SearchActivity activity = open();
        // Adds one copy of promotion 8, titled BUS + " #1". Only a refresh shows it.
        server.copyPromotion(8, 1);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        TestSupport.pullToRefresh(swipe);
        waitForResults(activity, "Promotions", STAY, STEAK, MUSIC, BUS, BUS + " #1");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void noMatchShowsEmptyViewAndNoNetworkShowsToast() {
        SearchActivity activity = open();
        type(activity, R.id.search, "zzz");
        waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // With the empty view shown, no result rows remain.
        assertEquals(list(), results(activity));
        type(activity, R.id.search, "bus");
        waitForResults(activity, "Categories", "Courtesy Bus", "Promotions", BUS);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());

        setNetwork(false);
        type(activity, R.id.search, "music");
        waitForToast(string(R.string.common_no_internet));
        // The offline query shows a toast and leaves the previous "bus" results in place.
        assertEquals(list("Categories", "Courtesy Bus", "Promotions", BUS), results(activity));
    }

    static final String GEORGE = "200 George Street, Sydney NSW, Australia",
            HUNTER = "88 Hunter Street, Newcastle NSW, Australia", QUEEN = "100 Queen Street, Brisbane City QLD, Australia",
            COLLINS = "120 Collins Street, Melbourne VIC, Australia";

    @Test
    public void pickedPlaceIsSearchedNearAndKeptAmongTheLastThreeRecentAddresses() {
        SearchActivity activity = open();
        // With no recent addresses yet, the focused address field lists only "Near me".
        activity.findViewById(R.id.addressSearch).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addressList).getVisibility());
        assertEquals(list("Near me"), rows(activity, R.id.addressList));

        type(activity, R.id.addressSearch, "george street");
        waitUntil(() -> rows(activity, R.id.addressList).equals(list("Near me", "Suggestions", GEORGE)));
        tapRow(activity, R.id.addressList, GEORGE);
        // Near 200 George Street the Rocks comes before Pyrmont
        waitForResults(activity, "Promotions", STEAK, STAY, MUSIC, BUS);
        // The picked address fills the field, and its clear button appears.
        assertEquals(GEORGE, text(activity, R.id.addressSearch));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearAddress).getVisibility());

        // Melbourne is far from every venue: no promotion within the 15 km radius
        for (String[] place : new String[][]{{"hunter", HUNTER}, {"queen street", QUEEN},
                {"collins", COLLINS}}) {
            activity.findViewById(R.id.addressSearch).requestFocus();
            type(activity, R.id.addressSearch, place[0]);
            waitUntil(() -> rows(activity, R.id.addressList).contains(place[1]));
            tapRow(activity, R.id.addressList, place[1]);
            waitUntil(() -> text(activity, R.id.addressSearch).equals(place[1]) && results(activity).isEmpty());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

        // Four picks were made: George, Hunter, Queen and Collins. Only the last three are kept,
        // newest first, so George Street drops out.
        SearchActivity again = open();
        again.findViewById(R.id.addressSearch).requestFocus();
        waitUntil(() -> rows(again, R.id.addressList).equals(
                list("Near me", "Recent", COLLINS, QUEEN, HUNTER)));

        // an address that matches no place falls back to the recent ones
        type(again, R.id.addressSearch, "george street");
        waitUntil(() -> rows(again, R.id.addressList).contains(GEORGE));
        type(again, R.id.addressSearch, "nowhere at all");
        waitUntil(() -> rows(again, R.id.addressList).contains("Recent"));

        setNetwork(false);
        type(again, R.id.addressSearch, "george street");
        // Offline typing in the address field only shows the no-internet toast.
        waitForToast(string(R.string.common_no_internet));
        // back online, the next text gets suggestions again
        setNetwork(true);
        type(again, R.id.addressSearch, "george street");
        waitUntil(() -> rows(again, R.id.addressList).contains(GEORGE));
    }

    @Test
    public void nearMeSearchesAroundTheDevicePosition() {
        // GPS is on without the permission. Tapping "Near me" therefore opens the permission
        // screen, which is answered with a grant.
        LocationManager lm = gps();
        SearchActivity activity = open();
        activity.findViewById(R.id.addressSearch).requestFocus();
        waitUntil(() -> rows(activity, R.id.addressList).contains("Near me"));
        tapRow(activity, R.id.addressList, "Near me");

        answerLocationPermission(activity, true);
        // A progress dialog stays up until the fix arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fix(lm, -33.8, 151.284); // Manly
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitForResults(activity, "Promotions", BUS, STEAK, STAY, MUSIC);
        // The bus's venue is at the fix, so its distance reads 0.0 km.
        assertEquals("0.0 km", ((TextView) row(activity, R.id.promotionsList, BUS).findViewById(R.id.distance)).getText().toString());
        assertEquals("Near me", text(activity, R.id.addressSearch));
        // The fix is stored both in AppState and in the preferences.
        assertEquals(-33.8, AppState.INSTANCE.getLocation().getLat(), 1e-9);
        assertEquals(151.284, AppState.INSTANCE.getPreferences().getCurrentLocation().getLng(), 1e-9);
    }

    @Test
    public void clearingTheAddressSwitchesToTrending() {
        // A stored position makes the screen open in "Near me" mode without GPS.
        AppState.INSTANCE.setLocation(new LatLng(-33.8, 151.284));
        SearchActivity activity = open();
        assertEquals("Near me", text(activity, R.id.addressSearch));
        assertEquals(list("Promotions", BUS, STEAK, STAY, MUSIC), results(activity));
        assertEquals("0.0 km", ((TextView) row(activity, R.id.promotionsList, BUS).findViewById(R.id.distance)).getText().toString());
        // Pyrmont's stay is about 11 km from this position.
        assertTrue(((TextView) row(activity, R.id.promotionsList, STAY).findViewById(R.id.distance)).getText().toString().startsWith("11."));

        // Clearing the address drops the position from the search, so the sort turns to trending
        // and is stored.
        click(activity, R.id.clearAddress);
        // trending scores: live music 71, steak 42, bus 12, stay 9
        waitForResults(activity, "Promotions", MUSIC, STEAK, BUS, STAY);
        assertEquals("", text(activity, R.id.addressSearch));
        assertEquals(View.GONE, activity.findViewById(R.id.clearAddress).getVisibility());
        assertEquals(string(R.string.search_trending_sort), text(activity, R.id.sortAndRadiusInfo));
        assertEquals("trending", AppState.INSTANCE.getPreferences().getSortOption());
    }

    @Test
    public void categoryRowFiltersByItAndClearCategoryRemovesIt() {
        SearchActivity activity = open();
        type(activity, R.id.search, "bus");
        waitForResults(activity, "Categories", "Courtesy Bus", "Promotions", BUS);

        // Tapping a category row filters by that category and writes its name into the search
        // field.
        tapRow(activity, R.id.promotionsList, "Courtesy Bus");
        waitForResults(activity, "Promotions", BUS);
        assertEquals("Courtesy Bus", text(activity, R.id.search));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearCategory).getVisibility());

        // Clearing the category empties the field, hides the button and brings back the default
        // results.
        click(activity, R.id.clearCategory);
        assertEquals("", text(activity, R.id.search));
        assertEquals(View.GONE, activity.findViewById(R.id.clearCategory).getVisibility());
        waitForResults(activity, "Promotions", STAY, STEAK, MUSIC, BUS);
    }

    @Test
    public void bookmarkFromResultsIsStoredAndOfflineOnlyShowsToast() {
        SearchActivity activity = open();
        // From [1,3,11], tapping music appends 6 and tapping steak removes 1, giving [3,11,6].
        assertTrue(saveBox(activity, STEAK).isChecked());
        assertFalse(saveBox(activity, MUSIC).isChecked());

        saveBox(activity, MUSIC).performClick();
        saveBox(activity, STEAK).performClick();
        waitUntil(() -> bookmarks().equals("[3,11,6]"));

        setNetwork(false);
        // The offline tap shows a toast and leaves the server list unchanged.
        saveBox(activity, STAY).performClick();
        waitForToast(string(R.string.common_no_internet));
        assertEquals("[3,11,6]", bookmarks());
    }

    private String bookmarks() {
        // Compared as JSON text, so the order of ids matters.
        JsonArray ids = server.user("test@example.com").getAsJsonArray("bookmarks");
        return ids.toString();
    }

    @Test
    public void openedPromotionComesBackChangedAndExpiredOneOnlyShowsToast() {
        SearchActivity activity = open();
        // A row tap starts PromotionsDetailsActivity for a result with request code 40.
        tapRow(activity, R.id.promotionsList, STAY);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PromotionsDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(40, opened.requestCode);

        // The details screen is built from the very intent the search screen started.
        PromotionsDetailsActivity details = Robolectric.buildActivity(PromotionsDetailsActivity.class, opened.intent)
                .setup().get();
        click(details, R.id.bookmark);
        waitUntil(() -> shadowOf(details).getResultIntent() != null);
        assertTrue(shadowOf(details).getResultIntent().<Promotion>getParcelableExtra("KEY_PROMOTION").isBookmarked());
        assertEquals("[1,3,11,10]", bookmarks());
        details.finish();
        // Robolectric does not route results between activities, so the result is handed back to
        // the search screen by hand. idle then lets it update the row.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saveBox(activity, STAY).isChecked());

        // Clearing the time shows past promotions too, including the expired one.
        click(activity, R.id.clearTime);
        waitUntil(() -> results(activity).contains("New Year's Eve Seafood Banquet"));
        // Earlier starts are cleared, so the null check below sees only what the expired row's tap
        // started.
        shadowOf(activity).clearNextStartedActivities();
        tapRow(activity, R.id.promotionsList, "New Year's Eve Seafood Banquet");
        assertEquals(string(R.string.error_promotion_expired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
