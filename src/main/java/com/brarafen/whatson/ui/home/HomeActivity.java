/*
 * Main screen with four bottom-navigation tabs, each a fragment that is kept and switched by
 * hiding and showing. onCreate binds the bar, builds the tag list and creates a presenter, whose
 * start registers itself as navigator, shows Explore and begins location tracking. Taps on the bar
 * go through that navigator back into the show methods here. The activity also asks the fused
 * location provider for periodic high-accuracy updates delivered by broadcast, and puts an unread
 * count badge on the bar.
 */
package com.brarafen.whatson.ui.home;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.device.LocationPermissionChecker;
import com.brarafen.whatson.device.LocationProvider;
import com.brarafen.whatson.extensions.BottomNavigationBadgeKt;
import com.brarafen.whatson.location.LocationUpdatesBroadcastReceiver;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.ui.explore.ExploreFragment;
import com.brarafen.whatson.ui.following.FollowingVenuesFragment;
import com.brarafen.whatson.ui.saved.SavedPromotionsFragment;
import com.brarafen.whatson.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity implements HomeView {

    /**
     * Updates are requested every ten minutes (600000 ms) and may arrive as often as every five
     * (600000 / 2 = 300000 ms) when fixes become available sooner.
     */
    private static final long UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10L);
    private static final long FASTEST_UPDATE_INTERVAL_MS = UPDATE_INTERVAL_MS / 2;

    BottomNavigationView navigation;

    private HomePresenter presenter;
    private HomeNavigator navigator;

    /**
     * Tags of the four tab fragments; showFragment walks this list to hide every tab but the
     * chosen one, and createFragment must handle each tag in it.
     */
    private List<String> fragmentTags;

    public static Intent newIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * The same action and fixed request code yield the same PendingIntent on every call, and
     * FLAG_UPDATE_CURRENT refreshes it instead of creating another.
     */
    private PendingIntent createLocationPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        intent.setAction("com.brarafen.whatson.action.LOCATION_UPDATES");
        return PendingIntent.getBroadcast(this, 110, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void initFragmentTags() {
        fragmentTags = new ArrayList<>();
        fragmentTags.add("ExploreFragment");
        fragmentTags.add("SavedPromotionsFragment");
        fragmentTags.add("FollowingVenuesFragment");
        fragmentTags.add("SettingsFragment");
    }

    private void setupNavigation() {
        // The navigator is read only when an item is tapped, and presenter.start assigns it within
        // onCreate before any tap can arrive.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_explore:
                    navigator.navigateToExplore();
                    break;
                case R.id.action_saved:
                    navigator.navigateToSaved();
                    break;
                case R.id.action_following:
                    navigator.navigateToFollowing();
                    break;
                case R.id.action_settings:
                    navigator.navigateToSettings();
                    break;
            }
            // Returning true lets the bar mark the tapped item as selected, even for an id not
            // handled above.
            return true;
        });
    }

    /**
     * Returns null for an unknown tag; the show methods only ever pass the four tags listed in
     * fragmentTags.
     */
    private Fragment createFragment(String tag) {
        switch (tag) {
            case "ExploreFragment":
                return ExploreFragment.newInstance();

            case "SavedPromotionsFragment":
                return SavedPromotionsFragment.newInstance();

            case "FollowingVenuesFragment":
                return FollowingVenuesFragment.Companion.newInstance();

            case "SettingsFragment":
                return SettingsFragment.newInstance();
        }

        return null;
    }

    // Hides every other tab fragment, then shows the requested one or adds it if it does not exist yet.
    private void showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();

        for (String fragmentTag : fragmentTags) {
            if (!tag.equals(fragmentTag)) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    trans.hide(fragment);
                }
            }
        }
        // An existing fragment is reused, so a tab keeps its state across switches and is created
        // only on its first visit.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            trans.show(fragment);
        } else {
            // The tag is stored with the fragment so later lookups, including the hide loop, can
            // find it.
            trans.add(R.id.container, createFragment(tag), tag);
        }
        trans.commit();
    }

    /**
     * Missing location permission surfaces as a SecurityException and is only logged; the
     * completion listener logs on success and on failure alike.
     */
    private void requestLocationUpdates(LocationRequest request) {
        try {
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).requestLocationUpdates(request, createLocationPendingIntent()).addOnCompleteListener(task -> {
                AppState.INSTANCE.getLogger().info("Requesting location updates");
            });
        } catch (SecurityException e) {
            AppState.INSTANCE.getLogger().error("Error during requesting location", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        setupNavigation();
        initFragmentTags();
        // The presenter's constructor already starts loading the profile and watching unread
        // counts; start then shows Explore and begins location tracking.
        presenter = new HomePresenter(this, DeviceStatusProvider.create(this), LocationPermissionChecker.create(this), LocationProvider.create(this));
        presenter.start();
    }


    @Override
    protected void onDestroy() {
        // Clearing the presenter's subscriptions stops profile and badge results from reaching a
        // destroyed activity.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void showExplore() {
        showFragment("ExploreFragment");
    }

    @Override
    public void showSavedPromotions() {
        showFragment("SavedPromotionsFragment");
    }

    @Override
    public void showFollowingVenues() {
        showFragment("FollowingVenuesFragment");
    }

    @Override
    public void setNavigator(HomeNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void showUnreadBadge(int count) {
        BottomNavigationBadgeKt.addBadgeCountTo(navigation, 3, count);
    }

    @Override
    public void startLocationUpdates() {
        LocationRequest request = new LocationRequest();
        request.setInterval(UPDATE_INTERVAL_MS);
        request.setFastestInterval(FASTEST_UPDATE_INTERVAL_MS);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        requestLocationUpdates(request);
    }

    @Override
    public void showSettings() {
        showFragment("SettingsFragment");
    }
}
