package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.setNetwork;
import static com.brarafen.whatson.PromotionDetailsTest.feed;
import static com.brarafen.whatson.PromotionDetailsTest.gpsFix;
import static com.brarafen.whatson.PromotionDetailsTest.installHandler;
import static com.brarafen.whatson.PromotionDetailsTest.promotion;
import static com.brarafen.whatson.TestSupport.click;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.ui.following.FollowingVenuesFragment;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity;
import com.brarafen.whatson.ui.venue.VenueDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Venue details (VenueDetailsActivity) and the Following tab (FollowingVenuesFragment in Home). */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {

    private StubServer server;

    @Before
    public void setUp() {
        // server() must come first: it clears AppState's token, which would undo a sign-in made
        // before it.
        server = TestSupport.server();
        TestSupport.signIn(server, "test@example.com");
    }

    private static Venue followed(long id) {
        // Asks the server for the current follows and blocks for the first list, so a match also
        // proves the follow reached the server. A venue the user doesn't follow fails with "not
        // followed".
        for (Venue v : AppState.INSTANCE.getVenueRepository().loadFollowingVenuesFromServer().blockingFirst()) {
            if (v.getId() == id) {
                return v;
            }
        }
        throw new AssertionError("not followed: " + id);
    }

    /** Opens the screen and lays it out once, as the first frame does before any answer arrives. */
    private static VenueDetailsActivity open(Venue venue) {
        Intent intent = VenueDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), venue);
        ActivityController<VenueDetailsActivity> screen = Robolectric.buildActivity(VenueDetailsActivity.class, intent).create();
        View decor = screen.get().getWindow().getDecorView();
        // Measuring and laying out the decor at a fixed 1080 by 1920 after create and before start
        // gives every view a real size before the rest of the lifecycle runs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // postCreate(null) means no saved state is restored.
        return screen.start().postCreate(null).resume().visible().get();
    }

    /** Waits for the screen's promotions answer, so that none arrives after the test has ended. */
    private static void awaitPromotions(VenueDetailsActivity venue) {
        // promotionAmount stays empty until the load answers, as the offline case in
        // noPromotionsCollapseTheHeaderAndOfflineLoadsNothing shows, so a non-empty text marks the
        // answer as applied.
        waitUntil(() -> !text(venue.getWindow().getDecorView(), R.id.promotionAmount).isEmpty());
    }

    private static Object appBarBehavior(Activity activity) {
        // The tests expect a behaviour here while the venue has promotions, and null once it has
        // none and the header is collapsed.
        return ((CoordinatorLayout.LayoutParams) activity.findViewById(R.id.appBarLayout).getLayoutParams()).getBehavior();
    }

    private static String text(View root, int id) {
        // Throws NullPointerException when the id isn't under root, and ClassCastException when
        // the view isn't a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The list is measured at the screen width with up to 10000 px of height, which is enough
        // for every row of these short lists, then laid out at the height it chose. Calling it
        // again after the data changed rebinds the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException for a position with no laid-out row, such as one beyond the
        // adapter's count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static void tapMenu(Activity activity, int id) {
        // Runs the item's action as a tap would; idling then runs the main-thread work the tap
        // queued, before the test reads the menu.
        menu(activity).performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String follows(StubServer server) {
        // The user's follows as JSON text, in the order they were followed: "[1,3]" at seed, and
        // "[1,3,2]" after following venue 2.
        return server.user("test@example.com").getAsJsonArray("follows").toString();
    }

    // ---- Venue details ----

    @Test
    public void venueDetailsShowTheVenueItsStatusAndItsPromotions() {
        // Set before the screen opens, so the distance is measured from this point; the expected
        // text is the resource formatted with 0.9.
        AppState.INSTANCE.setLocation(new LatLng(-33.8731, 151.2065));
        VenueDetailsActivity venue = open(promotion(6, 10).getVenue());
        // The list is laid out again on each pass, so the count reflects the latest answer; this
        // venue has one promotion.
        waitUntil(() -> list(venue.getWindow().getDecorView(), R.id.promotionsList).getAdapter().getItemCount() == 1);
        View root = venue.getWindow().getDecorView();
        assertEquals("Darling Harbour Lodge", text(root, R.id.name));
        assertEquals("Accommodation", text(root, R.id.category));
        assertEquals("55 Murray Street, Pyrmont", text(root, R.id.address));
        assertEquals(string(R.string.venue_details_distance, 0.9f), text(root, R.id.distance));
        assertEquals(string(R.string.venue_details_open_now, "00:00", "00:00"), text(root, R.id.openingStatus));
        assertEquals("02 9000 0606", text(root, R.id.phoneNumber));
        assertEquals("1 promotion", text(root, R.id.promotionAmount));
        assertEquals("Stay 3 Nights, Pay 2", text(row(list(root, R.id.promotionsList), 0), R.id.promotionTitle));
        assertNotNull(appBarBehavior(venue));
        // The content frame must hold only the screen's layout, with nothing added over it.
        assertEquals(1, ((android.view.ViewGroup) venue.findViewById(android.R.id.content)).getChildCount());
        assertTrue(menu(venue).findItem(R.id.action_follow).isVisible());
        assertFalse(menu(venue).findItem(R.id.action_unfollow).isVisible());

        // The row bound again to a promotion without categories shows no category icon.
        Promotion uncategorized = promotion(6, 10);
        // Row 0 is rebound through showPromotions and the next list() layout, so this checks that
        // the holder clears an icon it drew before, not only what the first bind shows.
        uncategorized.setCategories(new ArrayList<>());
        venue.showPromotions(Collections.singletonList(uncategorized));
        assertNull(((ImageView) row(list(root, R.id.promotionsList), 0).findViewById(R.id.categoryIcon)).getDrawable());
    }

    @Test
    public void noPromotionsCollapseTheHeaderAndOfflineLoadsNothing() {
        // Venue 7 is followed on the server first so that followed(7) can find it; the follows
        // become [1,3,7].
        AppState.INSTANCE.getVenueRepository().followVenue(7, true).blockingGet();
        Venue glebe = followed(7);
        VenueDetailsActivity venue = open(glebe);
        // Venue 7 has no promotions, so the wait ends when the count reads "0 promotions".
        waitUntil(() -> "0 promotions".equals(text(venue.getWindow().getDecorView(), R.id.promotionAmount)));
        assertNull(appBarBehavior(venue));
        assertEquals(string(R.string.venue_details_closed), text(venue.getWindow().getDecorView(), R.id.openingStatus));
        assertEquals(0, list(venue.getWindow().getDecorView(), R.id.promotionsList).getAdapter().getItemCount());

        setNetwork(false);
        // Offline, the screen shows the no-internet toast while opening and loads nothing. The
        // assertions below therefore need no wait, and promotionAmount stays empty.
        VenueDetailsActivity offline = open(glebe);
        assertEquals(string(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(offline.getWindow().getDecorView(), R.id.promotionAmount));
        tapMenu(offline, R.id.action_unfollow);
        // Two toasts: the no-internet one from opening, and one for the unfollow tried offline.
        // The menu keeps offering unfollow, and the server's follows stay [1,3,7].
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(menu(offline).findItem(R.id.action_unfollow).isVisible());
        assertEquals("[1,3,7]", follows(server));
    }

    @Test
    public void followAndUnfollowFromTheMenu() {
        // The venue of promotion(2, 3) is not among the seed follows, so the menu starts on
        // follow.
        VenueDetailsActivity venue = open(promotion(2, 3).getVenue());
        tapMenu(venue, R.id.action_follow);
        // The menu flips as soon as the tap is handled, before the server answers; the wait below
        // then checks that the follow was appended, giving "[1,3,2]".
        assertTrue(menu(venue).findItem(R.id.action_unfollow).isVisible());
        assertFalse(menu(venue).findItem(R.id.action_follow).isVisible());
        waitUntil(() -> follows(server).equals("[1,3,2]"));

        tapMenu(venue, R.id.action_unfollow);
        assertTrue(menu(venue).findItem(R.id.action_follow).isVisible());
        waitUntil(() -> follows(server).equals("[1,3]"));
        // Leaves no promotions answer pending for after the test.
        awaitPromotions(venue);
    }

    @Test
    public void addressPhoneAndWebsiteOpenMapDialerAndBrowser() {
        VenueDetailsActivity venue = open(followed(1));
        // Nothing on the device takes the intents: nothing starts.
        click(venue, R.id.address);
        // No activity can take these intents, so neither tap starts anything and the queue of
        // started activities stays empty.
        click(venue, R.id.phoneNumber);
        assertNull(shadowOf(venue).getNextStartedActivity());

        // Once handlers for these actions and schemes exist, each tap starts exactly one activity;
        // they are read back in order below.
        installHandler(Intent.ACTION_VIEW, "geo");
        installHandler(Intent.ACTION_DIAL, "tel");
        installHandler(Intent.ACTION_VIEW, "https");
        click(venue, R.id.address);
        Intent map = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent queries the venue's coordinates with a 0,0 centre.
        assertEquals("geo:0,0?q=-33.8587,151.2086", map.getDataString());

        click(venue, R.id.phoneNumber);
        Intent dial = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The space in the phone number is encoded as %20 in the tel URI, so it is put back before
        // comparing.
        assertEquals("tel:02 9000 0101", dial.getData().toString().replace("%20", " "));

        TextView website = venue.findViewById(R.id.website);
        Spanned link = (Spanned) website.getText();
        assertEquals("https://example.com/harbour-hotel", link.toString());
        // Calls the link's span as a tap on it would, which opens the website.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(website);
        Intent browser = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/harbour-hotel", browser.getDataString());

        // A website given with a leading space is linked without it.
        Venue spaced = followed(1);
        // " example.com/harbour-hotel" has 26 characters, so the span must run from 1 to 26,
        // leaving out the space at 0.
        spaced.setWebsite(" example.com/harbour-hotel");
        VenueDetailsActivity spacedVenue = open(spaced);
        Spanned spacedLink = (Spanned) ((TextView) spacedVenue.findViewById(R.id.website)).getText();
        ClickableSpan span = spacedLink.getSpans(0, spacedLink.length(), ClickableSpan.class)[0];
        assertEquals(1, spacedLink.getSpanStart(span));
        assertEquals(spacedLink.length(), spacedLink.getSpanEnd(span));
        // Both screens started a load, so both are waited on.
        awaitPromotions(venue);
        awaitPromotions(spacedVenue);
    }

    @Test
    public void aPromotionOpenedFromTheListComesBackUpdated() {
        VenueDetailsActivity venue = open(followed(1));
        // Venue 1 has three promotions; the third is expired.
        waitUntil(() -> list(venue.getWindow().getDecorView(), R.id.promotionsList).getAdapter().getItemCount() == 3);
        RecyclerView promotions = list(venue.getWindow().getDecorView(), R.id.promotionsList);
        assertEquals("Happy Hour: $6 Schooners", text(row(promotions, 1), R.id.promotionTitle));
        assertFalse(((CheckBox) row(promotions, 1).findViewById(R.id.saveIcon)).isChecked());

        // The expired one (third row) does not open.
        row(promotions, 2).performClick();
        assertEquals(string(R.string.error_promotion_expired), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(venue).getNextStartedActivity());

        row(promotions, 1).performClick();
        // The details screen is started for a result, which is how the bookmark made there gets
        // back to this list.
        IntentForResult opened = shadowOf(venue).getNextStartedActivityForResult();
        assertEquals(PromotionsDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        PromotionsDetailsActivity details = Robolectric.buildActivity(PromotionsDetailsActivity.class, opened.intent).setup().get();
        assertEquals("Happy Hour: $6 Schooners", text(details.getWindow().getDecorView(), R.id.promotionTitle));
        click(details, R.id.bookmark);
        // The wait ends once the details screen has set a result after the bookmark tap, so the
        // screen is closed only after that.
        waitUntil(() -> shadowOf(details).getResultIntent() != null);
        click(details, R.id.closeScreen);
        assertTrue(details.isFinishing());

        // The two activities are built separately, so the finished screen's result is handed over
        // by hand with the original intent, code and data; idling lets the venue screen apply it.
        shadowOf(venue).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out again so that row 1 is rebound with the updated promotion, which is now shown
        // as saved.
        promotions = list(venue.getWindow().getDecorView(), R.id.promotionsList);
        assertTrue(((CheckBox) row(promotions, 1).findViewById(R.id.saveIcon)).isChecked());
        // The server's bookmarks gained one entry at the end of the seed list.
        assertEquals("[1,3,11,2]", server.user("test@example.com").getAsJsonArray("bookmarks").toString());
    }

    // ---- Following tab ----

    private static HomeActivity home() {
        // setup() takes the home screen through create, start, resume and visible.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static View followingTab(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_following);
        // Idling runs the fragment work that the selection queued. The tab is then found by its
        // tag, and a missing fragment throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("FollowingVenuesFragment").getView();
    }

    private static int rows(View tab) {
        // Lays the list out on every call, so the count is the adapter's current one.
        return list(tab, R.id.venuesList).getAdapter().getItemCount();
    }

    @Test
    public void followingListsTheVenuesWithTheirDistanceFromTheLastFix() {
        // Set before home opens, so each row's distance is measured from here: 1.6 for The Harbour
        // Hotel and 3.7 for Newtown Social Club, as the resource formats them.
        AppState.INSTANCE.setLocation(new LatLng(-33.8731, 151.2065));
        HomeActivity home = home();
        View tab = followingTab(home);
        // The seed follows, venues 1 and 3, give two rows.
        waitUntil(() -> rows(tab) == 2);
        RecyclerView venues = list(tab, R.id.venuesList);
        assertEquals("The Harbour Hotel", text(row(venues, 0), R.id.name));
        assertEquals("The Rocks", text(row(venues, 0), R.id.address));
        assertEquals(string(R.string.following_venues_distance, 1.6f), text(row(venues, 0), R.id.distance));
        assertEquals("Newtown Social Club", text(row(venues, 1), R.id.name));
        assertEquals(string(R.string.following_venues_distance, 3.7f), text(row(venues, 1), R.id.distance));
        assertTrue(((CheckBox) row(venues, 1).findViewById(R.id.followVenue)).isChecked());
        // Once rows are shown, neither the loading view nor the empty view is visible.
        assertEquals(View.GONE, tab.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.emptyView).getVisibility());

        // A recycled row bound to a venue without a location keeps no suburb or distance.
        Venue newtown = followed(3);
        // showVenues with one venue rebinds row 0, which held The Harbour Hotel. This checks that
        // the holder clears the suburb and distance it showed before when the venue has no
        // location.
        newtown.setLocation(null);
        ((FollowingVenuesFragment) home.getSupportFragmentManager().findFragmentByTag("FollowingVenuesFragment"))
                .showVenues(Collections.singletonList(newtown));
        venues = list(tab, R.id.venuesList);
        assertEquals("Newtown Social Club", text(row(venues, 0), R.id.name));
        assertEquals("", text(row(venues, 0), R.id.address));
        assertEquals("", text(row(venues, 0), R.id.distance));
    }

    @Test
    public void pullToRefreshAndShowingTheTabAgainReload() throws Exception {
        // The fix is fed on every pass of each wait, so it is there whenever the tab reads it.
        Location fix = gpsFix(-33.8731, 151.2065);
        HomeActivity home = home();
        View tab = followingTab(home);
        waitUntil(() -> {
            feed(fix);
            return rows(tab) == 2;
        });

        // Venue 6 is followed behind the tab's back, so only a reload shows it. The wait also
        // requires the spinner to have stopped after the refresh.
        AppState.INSTANCE.getVenueRepository().followVenue(6, true).blockingGet();
        TestSupport.pullToRefresh(tab.findViewById(R.id.swipeRefresh));
        waitUntil(() -> {
            feed(fix);
            return rows(tab) == 3 && !((SwipeRefreshLayout) tab.findViewById(R.id.swipeRefresh)).isRefreshing();
        });
        // The new follow is appended, so it is the third row.
        assertEquals("Darling Harbour Lodge", text(row(list(tab, R.id.venuesList), 2), R.id.name));

        // Unfollowing venue 1 while the tab is hidden changes nothing there: the tab still shows
        // three rows until it is selected again, which reloads it to two.
        AppState.INSTANCE.getVenueRepository().followVenue(1, false).blockingGet();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_explore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(tab));
        // The tab is looked up again, because showing it may give a new view.
        View shown = followingTab(home);
        waitUntil(() -> rows(shown) == 2);
        RecyclerView venues = list(shown, R.id.venuesList);
        assertEquals("Newtown Social Club", text(row(venues, 0), R.id.name));
        // The device's fix gives each row its distance.
        assertEquals(string(R.string.following_venues_distance, 3.7f), text(row(venues, 0), R.id.distance));
        // These distances come from the fed fix, which is at the same point as the location used
        // in the other tests: 3.7 for Newtown Social Club and 0.9 for Darling Harbour Lodge.
        assertEquals(string(R.string.following_venues_distance, 0.9f), text(row(venues, 1), R.id.distance));
    }

    @Test
    public void unfollowFromTheRowUntilTheListIsEmptyAndOfflineRefresh() throws Exception {
        View tab = followingTab(home());
        waitUntil(() -> rows(tab) == 2);
        // Unchecking a row's follow box unfollows that venue on the server, from [1,3] to [3]. The
        // row stays, so row 1 is still Newtown Social Club for the second tap.
        row(list(tab, R.id.venuesList), 0).findViewById(R.id.followVenue).performClick();
        waitUntil(() -> follows(server).equals("[3]"));
        row(list(tab, R.id.venuesList), 1).findViewById(R.id.followVenue).performClick();
        waitUntil(() -> follows(server).equals("[]"));

        // Only a refresh drops the unfollowed rows, leaving none and showing the empty view.
        TestSupport.pullToRefresh(tab.findViewById(R.id.swipeRefresh));
        waitUntil(() -> rows(tab) == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());

        setNetwork(false);
        // Offline, the refresh shows the no-internet toast and stops the spinner at once, so both
        // are asserted without waiting.
        TestSupport.pullToRefresh(tab.findViewById(R.id.swipeRefresh));
        assertEquals(string(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) tab.findViewById(R.id.swipeRefresh)).isRefreshing());
    }

    @Test
    public void aRowOpensTheVenue() {
        HomeActivity home = home();
        View tab = followingTab(home);
        waitUntil(() -> rows(tab) == 2);
        // Row 1 is Newtown Social Club.
        row(list(tab, R.id.venuesList), 1).performClick();
        IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VenueDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(51, next.requestCode);
        // Built from the intent the tab sent, so the screen shows the tapped venue and offers
        // unfollow, because the venue is followed.
        VenueDetailsActivity venue = Robolectric.buildActivity(VenueDetailsActivity.class, next.intent).setup().get();
        assertEquals("Newtown Social Club", text(venue.getWindow().getDecorView(), R.id.name));
        assertTrue(menu(venue).findItem(R.id.action_unfollow).isVisible());
        assertNotNull(venue.findViewById(R.id.promotionsList));
        awaitPromotions(venue);
    }
}
