/*
 * Covers the search screen's time filter and its sort and radius panel, reusing SearchTest's
 * static helpers for opening, reading rows and location. The time test sets the default zone to
 * Sydney and answers the picker by finding its DatePicker and TimePicker in the dialog's view
 * tree. The filter tests open FilterFragment, tap radio buttons, switch tabs and press Done. They
 * then check the preferences stored in AppState, the info label and the next results. A position
 * comes from AppState directly, from a GPS fix after a progress dialog, or from none when the
 * permission screen is denied.
 */
package com.brarafen.whatson;

import static com.brarafen.whatson.SearchTest.BUS;
import static com.brarafen.whatson.SearchTest.MUSIC;
import static com.brarafen.whatson.SearchTest.STAY;
import static com.brarafen.whatson.SearchTest.STEAK;
import static com.brarafen.whatson.SearchTest.answerLocationPermission;
import static com.brarafen.whatson.SearchTest.deviceLocation;
import static com.brarafen.whatson.SearchTest.fix;
import static com.brarafen.whatson.SearchTest.list;
import static com.brarafen.whatson.SearchTest.open;
import static com.brarafen.whatson.SearchTest.results;
import static com.brarafen.whatson.SearchTest.rows;
import static com.brarafen.whatson.SearchTest.text;
import static com.brarafen.whatson.SearchTest.waitForResults;
import static com.brarafen.whatson.TestSupport.click;
import static com.brarafen.whatson.TestSupport.string;
import static com.brarafen.whatson.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.RadiusFilter;
import com.brarafen.whatson.ui.dialogs.FilterFragment;
import com.brarafen.whatson.ui.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The search screen's time filter and its sort and radius filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SearchFilterTest {

    /** Pyrmont: the Rocks 2 km, Newtown 3 km, Manly 11 km away. */
    private static final LatLng PYRMONT = new LatLng(-33.873, 151.197);

    @Before
    public void setUp() {
        // The server is kept local because these tests read nothing back from it.
        StubServer server = TestSupport.server();
        TestSupport.signIn(server, "test@example.com");
    }

    /**
     * Depth-first search that checks the root before its children and returns the first view of
     * the type. Returns null if there is none, so a missing picker fails with a
     * NullPointerException at the call.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the picker from the time field and answers it with the given Sydney time. */
    private static void pickTime(SearchActivity activity, ZonedDateTime time, int button) {
        // The time field shows a DialogFragment tagged "TimePickerDialog". Its dialog is an
        // AlertDialog holding both a date and a time picker.
        click(activity, R.id.timeFilter);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        View root = dialog.getWindow().getDecorView();
        // DatePicker months run from zero while java.time months run from one, hence the minus
        // one. For example, month 3 becomes 2.
        find(root, DatePicker.class).updateDate(time.getYear(), time.getMonthValue() - 1, time.getDayOfMonth());
        find(root, TimePicker.class).setHour(time.getHour());
        find(root, TimePicker.class).setMinute(time.getMinute());
        // BUTTON_POSITIVE applies the chosen time and BUTTON_NEGATIVE cancels. idle then runs the
        // screen's handling of the click.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenTimeShowsInFieldAndFiltersAndClearingResets() {
        TimeZone deviceZone = TimeZone.getDefault();
        // The picker and the field's text use the default zone. Switching it makes the chosen
        // Sydney time read back unchanged. The finally block restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
        try {
            SearchActivity activity = open();
            // TemporalAdjusters.next is strictly after today, so this is always a future Saturday
            // at 13:30. The seconds stay as they are, since the picker takes only hour and minute.
            ZonedDateTime saturday = ZonedDateTime.now(ZoneId.of("Australia/Sydney"))
                    .with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).withHour(13).withMinute(30);

            pickTime(activity, saturday, DialogInterface.BUTTON_NEGATIVE);
            assertEquals(string(R.string.search_now), text(activity, R.id.timeFilter));

            pickTime(activity, saturday, DialogInterface.BUTTON_POSITIVE);
            // 13:30 shows as 01:30 PM, after the two-digit day and month and the year.
            assertEquals(String.format("%02d/%02d/%d 01:30 PM", saturday.getDayOfMonth(), saturday.getMonthValue(),
                    saturday.getYear()), text(activity, R.id.timeFilter));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.clearTime).getVisibility());
            // Saturday 1:30 pm: the footy (weekends 12-10 pm) and the all-day promotions
            waitUntil(() -> rows(activity, R.id.promotionsList).equals(
                    list("Promotions", STAY, STEAK, MUSIC, "Live Footy on the Big Screen", BUS)));
            // Kept to prove that the keyboard search below leaves the chosen time in place.
            String chosen = text(activity, R.id.timeFilter);
            // a query searched from the keyboard keeps the chosen time
            EditText search = activity.findViewById(R.id.search);
            search.setText("footy");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> rows(activity, R.id.promotionsList).equals(list("Promotions", "Live Footy on the Big Screen")));
            assertEquals(chosen, text(activity, R.id.timeFilter));
            search.setText("");
            // Six rows: the header, plus the five promotions that run at Saturday 1:30 pm.
            waitUntil(() -> rows(activity, R.id.promotionsList).size() == 6);

            click(activity, R.id.clearTime);
            assertEquals(string(R.string.search_now), text(activity, R.id.timeFilter));
            assertEquals(View.GONE, activity.findViewById(R.id.clearTime).getVisibility());
            // no time: every promotion, the past and future ones too
            waitUntil(() -> rows(activity, R.id.promotionsList).size() == 12);
            assertTrue(rows(activity, R.id.promotionsList).contains("New Year's Eve Seafood Banquet"));
            assertTrue(rows(activity, R.id.promotionsList).contains("State of Origin Night"));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    private static FilterFragment openFilter(SearchActivity activity) {
        // The cast fails if the filter button shows any other panel under that tag.
        click(activity, R.id.filter);
        return (FilterFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
    }

    private static RadioButton radio(Fragment filter, int id) {
        return filter.requireView().findViewById(id);
    }

    private static void tap(Fragment filter, int id) {
        // idle runs the radio and button handlers, including fragment removal, before the test
        // reads state.
        filter.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortAndRadiusAreStoredAndAppliedToTheNextSearch() {
        // Gives nearest sort and the radius a centre without any GPS or permission.
        AppState.INSTANCE.setLocation(PYRMONT);
        SearchActivity activity = open();
        // The defaults are nearest sort with the 15 km radius.
        assertEquals(string(R.string.search_nearest_info_with_radius, 15), text(activity, R.id.sortAndRadiusInfo));
        assertEquals(list("Promotions", STAY, STEAK, MUSIC, BUS), results(activity));

        FilterFragment filter = openFilter(activity);
        assertTrue(radio(filter, R.id.sortNearest).isChecked());
        assertTrue(radio(filter, R.id.radius15km).isChecked());
        tap(filter, R.id.sortTrending);
        TabLayout tabs = filter.requireView().findViewById(R.id.tabs);
        // The radius options sit on the second tab, which must be selected before they can be
        // tapped.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, filter.requireView().findViewById(R.id.radiusHolder).getVisibility());
        tap(filter, R.id.radius5km);
        tap(filter, R.id.done);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG));
        assertEquals("trending", AppState.INSTANCE.getPreferences().getSortOption());
        assertEquals(RadiusFilter.RADIUS_5KM, AppState.INSTANCE.getPreferences().getRadiusFilter());
        // The trending label carries no radius, unlike the nearest label.
        assertEquals(string(R.string.search_trending_sort), text(activity, R.id.sortAndRadiusInfo));
        // within 5 km of Pyrmont, by trending score: live music 71, steak 42, stay 9
        waitForResults(activity, "Promotions", MUSIC, STEAK, STAY);

        // a new search screen reads the stored sort and radius
        SearchActivity again = open();
        // open already waited for the first search, so the stored sort and radius apply without
        // any further wait.
        assertEquals(list("Promotions", MUSIC, STEAK, STAY), results(again));
        FilterFragment reopened = openFilter(again);
        assertTrue(radio(reopened, R.id.sortTrending).isChecked());
        assertTrue(radio(reopened, R.id.radius5km).isChecked());
    }

    @Test
    public void nearestWithoutPositionAsksForOneAndThenRadiusNeedsNoMore() {
        // Permission is granted and GPS is on, but no fix has been delivered yet.
        LocationManager lm = deviceLocation();
        SearchActivity activity = open();
        FilterFragment filter = openFilter(activity);
        tap(filter, R.id.sortNearest);
        // Nearest needs a position. Until one arrives, trending stays checked and a ProgressDialog
        // waits for the fix.
        assertTrue(radio(filter, R.id.sortTrending).isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        fix(lm, PYRMONT.getLat(), PYRMONT.getLng());
        // The choice switches to nearest only once the fix arrives. The dialog closes and the fix
        // is stored in both AppState and the preferences.
        waitUntil(() -> radio(filter, R.id.sortNearest).isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PYRMONT.getLat(), AppState.INSTANCE.getLocation().getLat(), 1e-9);
        assertEquals(PYRMONT.getLng(), AppState.INSTANCE.getPreferences().getCurrentLocation().getLng(), 1e-9);

        ((TabLayout) filter.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        tap(filter, R.id.radius10km);
        assertTrue(radio(filter, R.id.radius10km).isChecked());
        tap(filter, R.id.done);
        // The label now names the 10 km radius chosen on the second tab.
        assertEquals(string(R.string.search_nearest_info_with_radius, 10), text(activity, R.id.sortAndRadiusInfo));
        // within 10 km of Pyrmont, nearest first; Manly's bus is 11 km away
        waitForResults(activity, "Promotions", STAY, STEAK, MUSIC);
    }

    @Test
    public void refusedPositionKeepsTrendingAndLeavesRadiusUnchosen() {
        // No permission is granted and AppState has no location, so every location request goes to
        // the permission screen.
        SearchActivity activity = open();
        FilterFragment filter = openFilter(activity);
        tap(filter, R.id.sortNearest);
        answerLocationPermission(activity, false);
        assertTrue(radio(filter, R.id.sortTrending).isChecked());

        ((TabLayout) filter.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        tap(filter, R.id.radius5km);
        // The radius also needs a position. After the denial, no radio button stays checked, -1
        // being RadioGroup's value for none.
        answerLocationPermission(activity, false);
        assertEquals(-1, ((RadioGroup) filter.requireView().findViewById(R.id.radiusOptions)).getCheckedRadioButtonId());
        assertNull(AppState.INSTANCE.getLocation());

        tap(filter, R.id.done);
        assertEquals("trending", AppState.INSTANCE.getPreferences().getSortOption());
        // Done stores trending, and the radius stays at the 15 km default because the 5 km choice
        // never took.
        assertEquals(RadiusFilter.RADIUS_15KM, AppState.INSTANCE.getPreferences().getRadiusFilter());
        // With no position, all four promotions come back in trending order.
        waitForResults(activity, "Promotions", MUSIC, STEAK, BUS, STAY);
    }
}
