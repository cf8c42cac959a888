/*
 * Exercises NotificationsActivity under Robolectric against a fresh StubServer: paged loading from
 * the response headers, pull-to-refresh back to the first page, marking a notification read when
 * tapped, the empty and unreachable-server cases, and how loading lowers the unread badge Home
 * puts on its Settings tab. Each test signs a user in first, through TestSupport.signIn or
 * RegistrationActivity's Facebook button, before opening the screen. Rows are reached through row,
 * which scrolls and idles so that position's view holder exists, while counts come from the
 * adapter rather than from laid-out children.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.TestSupport.click;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.notifications.NotificationsActivity;
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity;
import com.brarafen.whatson.ui.registration.RegistrationActivity;
import com.brarafen.whatson.ui.views.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Notifications screen, paged from api/notifications, and the unread count it lowers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Marks the age as confirmed in preferences before any screen is built.
        AppState.INSTANCE.getPreferences().setAgeConfirmed(true);
    }

    private static NotificationsActivity open(Intent intent) {
        return Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
    }

    private static RecyclerView list(NotificationsActivity activity) {
        return activity.findViewById(R.id.rv_notifications);
    }

    private static int count(NotificationsActivity activity) {
        // Counts adapter items, not laid-out rows, so it reflects loaded data including rows off
        // screen.
        return list(activity).getAdapter().getItemCount();
    }

    private static View row(NotificationsActivity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolling then idling makes the list bind that position;
        // findViewHolderForAdapterPosition returns null for an unbound position, and the next line
        // would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The badge HomeActivity adds to its Settings tab, or null while there is none. */
    private static BadgeView badge(HomeActivity home) {
        // The badge is a child of the Settings menu item view; returns null until Home has added
        // it.
        ViewGroup settingsTab = home.findViewById(R.id.action_settings);
        for (int i = 0; i < settingsTab.getChildCount(); i++) {
            if (settingsTab.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) settingsTab.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void notificationsPageFromTheHeadersAndPullToRefreshReloadsTheFirstPage() throws Exception {
        TestSupport.signIn(server, "test@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.action_settings);
        // Waits for the Settings tab's content to show so the notifications entry can be clicked.
        waitUntil(() -> home.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Drops what Home started first (the location permission request).
        }
        click(home, R.id.rl_notifications);
        // Clicking the entry queues a NotificationsActivity intent, which is then built as its own
        // activity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), intent.getComponent().getClassName());

        // Page 1: ten notifications, newest first, one row per promotion (the oldest has two).
        NotificationsActivity notifications = open(intent);
        // Page one gives 11 rows.
        waitUntil(() -> count(notifications) == 11);
        assertEquals("$15 Steak & Chips", title(row(notifications, 0)));
        assertEquals(View.GONE, notifications.findViewById(R.id.tv_empty_dataset_message).getVisibility());

        // Reaching the last row loads the page x-next-page names.
        row(notifications, 10);
        // Page two adds two rows, giving 13, so its last is at position 12.
        waitUntil(() -> count(notifications) == 13);
        assertEquals("Happy Hour: $6 Schooners", title(row(notifications, 12)));

        // Scrolls back to the top, then the pull replaces both pages with page one's 11 rows.
        row(notifications, 0);
        TestSupport.pullToRefresh(notifications.findViewById(R.id.swipe_refresh_layout));
        waitUntil(() -> count(notifications) == 11);
        assertFalse(((SwipeRefreshLayout) notifications.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsPromotion() {
        TestSupport.signIn(server, "test@example.com");
        NotificationsActivity notifications = open(NotificationsActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        waitUntil(() -> count(notifications) == 11);
        View first = row(notifications, 0);
        TextView title = first.findViewById(R.id.tv_title);
        // Unread titles use roboto_black; after the tap the same position is redrawn in
        // roboto_regular, showing it was marked read.
        assertEquals(ResourcesCompat.getFont(notifications, R.font.roboto_black), title.getTypeface());

        first.findViewById(R.id.content_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(notifications).getNextStartedActivity();
        assertEquals(PromotionsDetailsActivity.class.getName(), details.getComponent().getClassName());
        Promotion promotion = details.getParcelableExtra(PromotionsDetailsActivity.KEY_PROMOTION);
        // The first row's promotion is id 1.
        assertEquals(1, promotion.getId());
        TextView redrawn = row(notifications, 0).findViewById(R.id.tv_title);
        assertEquals(ResourcesCompat.getFont(notifications, R.font.roboto_regular), redrawn.getTypeface());

        // An expired promotion opens nothing and says so.
        row(notifications, 2).findViewById(R.id.content_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.error_promotion_expired), ShadowToast.getTextOfLatestToast());
        // No activity was queued for the expired row.
        assertNull(shadowOf(notifications).getNextStartedActivity());
    }

    @Test
    public void unreadCountLowersByTheUnreadItemsLoadedAndTheHomeBadgeFollows() {
        TestSupport.signIn(server, "test@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The badge is added only once the profile's count arrives; this user starts with 9
        // unread.
        waitUntil(() -> badge(home) != null);
        BadgeView badge = badge(home);
        assertEquals("9", ((TextView) badge.findViewById(R.id.tv_badge_number)).getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        NotificationsActivity notifications = open(NotificationsActivity.Companion.newIntent(home));
        waitUntil(() -> count(notifications) == 11);
        // Loading page one's unread items brings the count to 0, and Home's badge, still attached,
        // hides while showing 0.
        waitUntil(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, AppState.INSTANCE.getProfile().getUnreadNotificationsCount());
        assertEquals("0", ((TextView) badge.findViewById(R.id.tv_badge_number)).getText().toString());
    }

    @Test
    public void noNotificationsShowTheEmptyMessage() {
        // Sets the facebook.token property, then signs in through RegistrationActivity's Facebook
        // button and waits for it to finish; the account this yields has no notifications.
        System.setProperty("facebook.token", "fb-notifications-token");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(registration, R.id.continueWithFB);
        waitUntil(registration::isFinishing);
        NotificationsActivity notifications = open(NotificationsActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        TextView empty = notifications.findViewById(R.id.tv_empty_dataset_message);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.notifications_empty), empty.getText().toString());
        assertEquals(0, count(notifications));
    }

    @Test
    public void unreachableServerShowsTheErrorAndStopsRefreshing() {
        TestSupport.signIn(server, "test@example.com");
        // With the server stopped, the first load fails with a connection error shown as a toast,
        // and refreshing stops with no rows.
        server.stop();
        try {
            NotificationsActivity notifications = open(NotificationsActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
            assertFalse(((SwipeRefreshLayout) notifications.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
            assertEquals(0, count(notifications));
        } finally {
            // Restores a running server in the field even when an assertion above fails.
            server = TestSupport.server();
        }
    }
}
