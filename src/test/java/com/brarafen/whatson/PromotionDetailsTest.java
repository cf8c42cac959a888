/*
 * Drives PromotionsDetailsActivity under Robolectric against the StubServer, which has a signed-in
 * user. Each test checks three things: what the screen binds, what reaches the server, and the
 * result intent the screen hands back. Promotions come through the app's own repository via
 * promotion(), so the screen gets the same mapped object the app would pass it. The static helpers
 * set up the device and are shared with other tests: a handler for an implicit intent, location
 * permission with GPS on, fix delivery, span taps and panel lookup. Asynchronous effects are
 * awaited with waitUntil on server counters, user lists or the result intent.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.setNetwork;
import static android.content.Context.LOCATION_SERVICE;
import static com.brarafen.whatson.TestSupport.click;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.ui.dialogs.FilterFragment;
import com.brarafen.whatson.ui.dialogs.MoreOptionsFragment;
import com.brarafen.whatson.ui.dialogs.redeem.RedeemCodeFragment;
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity;
import com.brarafen.whatson.ui.venue.VenueDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Promotion details (PromotionsDetailsActivity and its panels) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PromotionDetailsTest {

    /**
     * Set again in setUp for every test. Tests read its promotion and user JSON to see what the
     * screen sent.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Signs in before each test, so the bookmark, follow, view and redeem calls below act for
        // that user. Tests then read back that user's lists.
        server = TestSupport.server();
        TestSupport.signIn(server, "test@example.com");
    }

    /** A promotion as the app maps it from the server (the venue's list, which counts no view). */
    static Promotion promotion(long venueId, long id) {
        // blockingFirst blocks the test thread until the repository emits its first list. A linear
        // search then picks the promotion by id, so the result is the app's own mapped object.
        for (Promotion p : AppState.INSTANCE.getPromotionsRepository().getVenuePromotions(venueId).blockingFirst()) {
            if (p.getId() == id) {
                return p;
            }
        }
        // A wrong venue and id pair fails here at once instead of passing null to the screen.
        throw new AssertionError("no promotion " + id);
    }

    private static PromotionsDetailsActivity open(Promotion promotion) {
        // setup() runs the activity through create, start and resume. The views are bound by the
        // time it returns.
        Intent intent = PromotionsDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), promotion);
        return Robolectric.buildActivity(PromotionsDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView. Every id read through this helper
        // is one.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Another app on the device that takes the action for the scheme (mail, maps, dialer, browser). */
    static void installHandler(String action, String scheme) {
        // addActivityIfNotPresent only registers the component. The filter added below is what
        // lets an implicit intent for the action and scheme resolve to it. CATEGORY_DEFAULT is
        // required because startActivity adds that category to implicit intents.
        ComponentName handler = new ComponentName("com.example.handler", "com.example.handler." + scheme);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** Location permission and GPS on; each wait step feeds the fix until the screen uses it. */
    static Location gpsFix(double lat, double lng) {
        // The permission and the enabled provider must be in place before the activity opens, so
        // it can start asking for updates. The returned fix is not delivered here; feed does that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return TestSupport.gpsLocation(lat, lng);
    }

    static void feed(Location fix) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LOCATION_SERVICE);
        // simulateLocation reaches only listeners registered at that moment. A fix fed before the
        // screen registers is lost, which is why tests feed it inside a waitUntil step.
        shadowOf(lm).simulateLocation(fix);
    }

    private static void tapSpan(TextView view) {
        // The cast fails if the text carries no spans. Index 0 throws if there is no
        // ClickableSpan, so a claim code shown as plain text fails the test here.
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        // Runs the main-looper work the click posted, such as the fragment transaction that shows
        // the redeem panel.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Fragment panel(PromotionsDetailsActivity activity) {
        // MoreOptionsFragment and RedeemCodeFragment are both found under FilterFragment.TAG in
        // the tests below. Returns null once the panel is gone.
        return activity.getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
    }

    @Test
    public void showsThePromotionWithDistanceFromTheDeviceAndCountsTheView() {
        // Baseline taken before opening, so the wait at the end proves this open added exactly one
        // view. For example, 9 before must become 10.
        int views = server.promotion(10).get("trending").getAsInt();
        // The permission and GPS are set up before open, because the screen decides on create
        // whether to ask for a fix.
        Location fix = gpsFix(-33.8731, 151.2065);
        PromotionsDetailsActivity details = open(promotion(6, 10));

        assertEquals("Stay 3 Nights, Pay 2", text(details, R.id.promotionTitle));
        assertEquals("Book three nights in a harbour view room and the third is on us.", text(details, R.id.promotionDesc));
        assertEquals("Darling Harbour Lodge", text(details, R.id.venueName));
        assertEquals(string(R.string.promotion_details_venue_address, "Pyrmont"), text(details, R.id.venueAddress));
        assertEquals(string(R.string.promotion_details_limit, 1), text(details, R.id.limit));
        assertEquals(string(R.string.promotion_details_claim_code, "STAY3PAY2"), text(details, R.id.claimCode));
        assertEquals(View.VISIBLE, details.findViewById(R.id.claimCode).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.openingHours).getVisibility());
        assertFalse(text(details, R.id.openingHours).isEmpty());
        assertEquals(string(R.string.promotion_details_open_now), text(details, R.id.openNow));
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.categoryIcons)).getChildCount());
        assertEquals(string(R.string.promotion_details_save_this), text(details, R.id.bookmark));
        assertFalse(((CheckBox) details.findViewById(R.id.followVenue)).isChecked());

        // Feeds the fix again on each step until the screen has registered and computed the
        // distance. A single early feed could land before registration.
        waitUntil(() -> {
            feed(fix);
            return !text(details, R.id.distance).isEmpty();
        });
        // The distance from the fix to venue 6 is formatted through the string resource from the
        // float 0.9.
        assertEquals(string(R.string.promotion_details_distance, 0.9f), text(details, R.id.distance));
        // The view is counted asynchronously after the screen opens, so the test waits on the
        // server counter.
        waitUntil(() -> server.promotion(10).get("trending").getAsInt() == views + 1);
    }

    @Test
    public void withoutGpsUsesTheLastFixAndOfflineSendsNothing() {
        // No permission: the last known fix gives the distance; with none known there is none.
        AppState.INSTANCE.setLocation(new LatLng(-33.8731, 151.2065));
        // No permission is granted here, so the distance can only come from the location stored in
        // AppState. It is 1.6 km to venue 1.
        assertEquals(string(R.string.promotion_details_distance, 1.6f), text(open(promotion(1, 1)), R.id.distance));
        // Cleared so the screens opened next have no position at all, which makes the distance
        // empty.
        AppState.INSTANCE.setLocation(null);

        // A redeemed promotion hides its claim code; no limit hides the limit.
        PromotionsDetailsActivity redeemed = open(promotion(2, 3));
        assertEquals(View.GONE, redeemed.findViewById(R.id.claimCode).getVisibility());
        assertEquals("", text(redeemed, R.id.distance));
        // Promotion 2 has no limit. Its share text further down also lacks the limit sentence.
        assertEquals(View.GONE, open(promotion(1, 2)).findViewById(R.id.limit).getVisibility());

        int views = server.promotion(1).get("trending").getAsInt();
        // Fetched while the network is still on. The next opens happen offline.
        Promotion saved = promotion(1, 1);
        setNetwork(false);
        PromotionsDetailsActivity details = open(saved);
        // Promotion 1 is in the user's bookmarks from the start, so the label already reads as
        // saved.
        assertEquals(string(R.string.promotion_details_saved), text(details, R.id.bookmark));
        click(details, R.id.bookmark);
        assertEquals(string(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());
        click(details, R.id.followVenue);
        assertEquals(string(R.string.common_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(server.user("test@example.com").getAsJsonArray("bookmarks").toString().contains("1"));
        // Opening offline counted no view, so the server's counter equals the baseline.
        assertEquals(views, server.promotion(1).get("trending").getAsInt());
        // Neither tap succeeded, so the screen set no result for its opener.
        assertNull(shadowOf(details).getResultIntent());
    }

    @Test
    public void aVenueWithoutLocationShowsNoDistanceAndNoPromotionClosesTheScreen() {
        AppState.INSTANCE.setLocation(new LatLng(-33.8731, 151.2065));
        Promotion unplaced = promotion(6, 10);
        // Mutates the venue inside the promotion object before opening. With no venue location,
        // both the address and the distance are empty, even though AppState has a position.
        unplaced.getVenue().setLocation(null);
        PromotionsDetailsActivity details = open(unplaced);
        assertEquals("Darling Harbour Lodge", text(details, R.id.venueName));
        assertEquals("", text(details, R.id.venueAddress));
        assertEquals("", text(details, R.id.distance));
        assertFalse(details.isFinishing());

        // Built without an intent, so there is no promotion to show and the activity finishes
        // itself during setup.
        PromotionsDetailsActivity none = Robolectric.buildActivity(PromotionsDetailsActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    @Test
    public void imagesOfEveryScreenShareOneLoader() {
        Promotion pictured = promotion(6, 10);
        // Points all three images at the server, so loading them starts real requests through the
        // image loader.
        pictured.setPosterUrl(server.baseUrl() + "poster.png");
        pictured.getVenue().setLogoUrl(server.baseUrl() + "logo.png");
        pictured.getVenue().setCoverUrl(server.baseUrl() + "cover.png");
        long before = picassoDispatchers();
        open(pictured);
        open(pictured);
        // Two screens opened one after another add at most one dispatcher thread. One loader per
        // screen would add two.
        assertTrue(picassoDispatchers() - before <= 1);
    }

    private static long picassoDispatchers() {
        // getAllStackTraces returns the live threads. They are counted by exact name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void bookmarkAndUnbookmarkChangeTheLabelAndGoBackToTheOpener() {
        PromotionsDetailsActivity details = open(promotion(6, 10));
        // The label flips right after the click, as asserted next. The server call and the result
        // intent arrive later, hence the wait.
        click(details, R.id.bookmark);
        assertEquals(string(R.string.promotion_details_saved), text(details, R.id.bookmark));
        waitUntil(() -> shadowOf(details).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        Promotion result = shadowOf(details).getResultIntent().getParcelableExtra(PromotionsDetailsActivity.KEY_PROMOTION);
        assertTrue(result.isBookmarked());
        // The bookmarked id 10 is appended to the user's existing [1,3,11].
        assertEquals("[1,3,11,10]", server.user("test@example.com").getAsJsonArray("bookmarks").toString());

        click(details, R.id.bookmark);
        assertEquals(string(R.string.promotion_details_save_this), text(details, R.id.bookmark));
        // After the first click a result intent already exists, so this wait checks the promotion
        // inside it until the unbookmarked one replaces it.
        waitUntil(() -> !((Promotion) shadowOf(details).getResultIntent()
                .getParcelableExtra(PromotionsDetailsActivity.KEY_PROMOTION)).isBookmarked());
        assertEquals("[1,3,11]", server.user("test@example.com").getAsJsonArray("bookmarks").toString());
    }

    @Test
    public void followAndUnfollowTheVenue() {
        PromotionsDetailsActivity details = open(promotion(6, 10));
        // Venue 6 is appended to the user's follows [1,3], and the second click removes it again.
        // Each change is awaited on the server.
        click(details, R.id.followVenue);
        waitUntil(() -> server.user("test@example.com").getAsJsonArray("follows").toString().equals("[1,3,6]"));
        click(details, R.id.followVenue);
        waitUntil(() -> server.user("test@example.com").getAsJsonArray("follows").toString().equals("[1,3]"));
    }

    @Test
    public void shareSendsTheTextBuiltFromThePromotionToTheChooser() {
        // Each case is venue id, promotion id and the expected text. The text is the description,
        // then " at " and the venue name. Then come a limit sentence and a claim code sentence,
        // only when the promotion has them, and a closing line. Case two has neither, so both
        // sentences are absent.
        String[][] cases = {
                {"1", "1", "A 250g rump steak with chips and salad, any time of day. at The Harbour Hotel."
                        + " Limited to 1 per customer. Claim code: STEAK15. Find more specials near you with WhatsOn."},
                {"1", "2", "Schooners of house beer for $6 after work. at The Harbour Hotel."
                        + " Find more specials near you with WhatsOn."},
        };
        for (String[] c : cases) {
            PromotionsDetailsActivity details = open(promotion(Long.parseLong(c[0]), Long.parseLong(c[1])));
            click(details, R.id.share);
            // getNextStartedActivity pops the first started intent. The share button starts only
            // the chooser.
            Intent chooser = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(string(R.string.promotion_expired_share_deal), chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(c[2], share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void reportMailsSupportWithTheIdsAndTappingOutsideClosesThePanel() {
        PromotionsDetailsActivity details = open(promotion(3, 6));
        // The report button shows MoreOptionsFragment under FilterFragment.TAG.
        click(details, R.id.report);
        Fragment panel = panel(details);
        assertTrue(panel instanceof MoreOptionsFragment);

        // No mail app: nothing is started.
        panel.getView().findViewById(R.id.report).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());

        // Only now does a mailto SENDTO intent resolve, so the second tap starts the mail intent.
        installHandler(Intent.ACTION_SENDTO, "mailto");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        panel.getView().findViewById(R.id.report).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a mailto URI of the support address. The body names promotion 6 and venue 3.
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals(string(R.string.email_report_post_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I want to report promotion 6 of venue 3.", mail.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The space view sits outside the panel's content. Tapping it removes the panel without
        // closing the screen.
        panel.getView().findViewById(R.id.space).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(panel(details));
        assertFalse(details.isFinishing());
    }

    @Test
    public void redeemingTheClaimCodeUpdatesTheScreenAndTheResult() {
        PromotionsDetailsActivity details = open(promotion(1, 1));
        // The claim code text carries a clickable span that opens RedeemCodeFragment.
        tapSpan(details.findViewById(R.id.claimCode));
        Fragment panel = panel(details);
        assertTrue(panel instanceof RedeemCodeFragment);
        panel.getView().findViewById(R.id.redeemCode).performClick();

        // The panel is removed only after the redeem call succeeds, so its absence marks
        // completion.
        waitUntil(() -> panel(details) == null);
        // Promotion 1 is appended after the already redeemed 3.
        assertEquals("[3,1]", server.user("test@example.com").getAsJsonArray("redeemed").toString());
        assertEquals(View.GONE, details.findViewById(R.id.claimCode).getVisibility());
        // The result intent carries the redeemed promotion, so the opener can update its row.
        Promotion result = shadowOf(details).getResultIntent().getParcelableExtra(PromotionsDetailsActivity.KEY_PROMOTION);
        assertTrue(result.isRedeemed());
        // Rebinding keeps one icon per category.
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.categoryIcons)).getChildCount());
    }

    @Test
    public void redeemRefusedByTheServerShowsTheErrorAndKeepsTheScreen() {
        // Fetched before redeeming, so this object still reads as not redeemed and the screen
        // shows its claim code. The direct repository call then redeems it on the server, which
        // makes the tap below a second redeem.
        Promotion stale = promotion(3, 6);
        AppState.INSTANCE.getPromotionsRepository().redeemPromotionCode(6).blockingFirst();
        PromotionsDetailsActivity details = open(stale);
        tapSpan(details.findViewById(R.id.claimCode));
        panel(details).getView().findViewById(R.id.redeemCode).performClick();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server refuses the second redeem. The toast shows the HTTP error's message as it
        // comes.
        assertEquals("HTTP 422 ", ShadowToast.getTextOfLatestToast());
        // After a refusal the panel stays open, the claim code stays visible and no result is set.
        assertNotNull(panel(details));
        assertFalse(details.isFinishing());
        assertEquals(View.VISIBLE, details.findViewById(R.id.claimCode).getVisibility());
        assertNull(shadowOf(details).getResultIntent());
    }

    @Test
    public void venueLogoOpensTheVenueAndBackgroundOrCloseLeave() {
        PromotionsDetailsActivity details = open(promotion(3, 6));
        // The logo starts VenueDetailsActivity for a result with request code 50. The venue
        // travels under the "KEY_VENUE" extra.
        click(details, R.id.venueLogo);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(VenueDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(50, next.requestCode);
        Venue venue = next.intent.getParcelableExtra("KEY_VENUE");
        assertEquals("Newtown Social Club", venue.getName());
        assertFalse(details.isFinishing());

        // Tapping the background finishes the screen. A fresh one is opened to check the close
        // button, because this one is already finishing.
        click(details, R.id.background);
        assertTrue(details.isFinishing());
        PromotionsDetailsActivity other = open(promotion(3, 6));
        click(other, R.id.closeScreen);
        assertTrue(other.isFinishing());
    }
}
