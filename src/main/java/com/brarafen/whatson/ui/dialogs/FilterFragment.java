/*
 * Sort and radius filter panel shown as a fragment. ButterKnife fills its view fields, and the
 * tabs switch between the two option groups. Done writes the chosen sort and radius to
 * AppPreferences and hands them to the host activity. Choosing the nearest sort or any radius
 * while AppState has no location starts a LocationTracker. Its callbacks show a loading dialog,
 * store the found location in AppState and preferences, and then check the choice again. Views are
 * bound in onCreateView, before onViewCreated reads them.
 */
package com.brarafen.whatson.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.RadiusFilter;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.device.LocationPermissionChecker;
import com.brarafen.whatson.device.LocationProvider;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.ui.location.LocationTracker;

/**
 * Filter sheet with a sort tab and a radius tab. Choices are read from and saved to
 * preferences, and the host activity is notified on Done.
 */
public class FilterFragment extends Fragment {
    public static final String TAG = "FilterFragment";

    /**
     * Filled by FilterFragment_ViewBinding during ButterKnife.bind and set back to null by its
     * unbind; they are package-private so that the binding and the callbacks in this package can
     * reach them.
     */
    TabLayout tabs;
    LinearLayout radiusHolder;
    RadioGroup radiusOptions;
    RadioGroup sortOptions;
    RadioButton sortNearest;
    RadioButton sortTrending;
    RadioButton radius5km;
    RadioButton radius10km;
    RadioButton radius15km;

    /**
     * Created anew on each showLoading; hideLoading dismisses whichever dialog was created last.
     */
    private LoadingDialog loadingDialog;
    private AppPreferences preferences;
    private LocationTracker locationFinder;

    public static Fragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter, container, false);
        ButterKnife.bind(this, view);
        // The value comes from AppState's getPreferences and is used as AppPreferences for
        // sort, radius and location.
        preferences = AppState.INSTANCE.getPreferences();

        // One tracker per created view, built from the fragment's context; the nearest-sort path
        // and the radius path each start it with their own callback.
        locationFinder = new LocationTracker(DeviceStatusProvider.create(getContext()),
                LocationPermissionChecker.create(getContext()),
                LocationProvider.create(getContext()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab listener goes first, then the saved checks are restored. setChecked doesn't fire
        // click listeners, so restoring never starts a location request.
        setupTabs();
        restoreSortSelection();
        restoreRadioSelection();
    }

    private void setupTabs() {
        tabs.addOnTabSelectedListener(new FilterTabListener(this));
    }

    void onRadiusOptionClicked() {
        requestLocationIfNeeded();
    }

    /**
     * Acts only when no location is known. The check moves to trending, so the sort stays trending
     * until FilterLocationCallback checks nearest again once a location arrives. With a known
     * location the user's click stands as it is.
     */
    void onNearestOptionClicked() {
        if (AppState.INSTANCE.getLocation() == null) {
            sortTrending.setChecked(true);
            locationFinder.start(new FilterLocationCallback(this));
        }
    }

    /**
     * Maps the saved RadiusFilter to a button. NONE and any other value check 15 km, matching
     * getSelectedRadius, whose default also gives RADIUS_15KM. For example, a saved NONE shows 15
     * km and is saved back as RADIUS_15KM on Done.
     */
    private void restoreRadioSelection() {
        RadiusFilter filter = preferences.getRadiusFilter();

        // getRadiusFilter must not return null: a switch on a null enum throws
        // NullPointerException.
        switch (filter) {
            case RADIUS_5KM:
                radius5km.setChecked(true);
                break;
            case RADIUS_10KM:
                radius10km.setChecked(true);
                break;
            case RADIUS_15KM:
            case NONE:
            default:
                radius15km.setChecked(true);
        }
    }

    /**
     * Any saved string other than trending, whether distance or an unknown value, checks nearest;
     * a null string throws in the string switch.
     */
    private void restoreSortSelection() {
        String sortOption = preferences.getSortOption();

        switch (sortOption) {
            case "trending":
                sortTrending.setChecked(true);
                break;
            case "distance":
            default:
                sortNearest.setChecked(true);
        }
    }

    void onSpaceClicked() {
        closeFragment();
    }

    /**
     * Both groups are read before anything is written, saved to preferences, and then passed to
     * the host. The host activity must implement OnFilterSelectedListener, or the cast throws
     * ClassCastException. The sheet is removed last.
     */
    void onDoneClicked() {
        String sortOption = getSelectedSort();
        RadiusFilter radiusFilter = getSelectedRadius();

        preferences.setSortOption(sortOption);
        preferences.setRadiusFilter(radiusFilter);
        ((OnFilterSelectedListener) getActivity()).onFilterSelected(sortOption, radiusFilter);
        closeFragment();
    }

    final void showSortOptions() {
        radiusHolder.setVisibility(View.GONE);
        sortOptions.setVisibility(View.VISIBLE);
    }

    final void showRadiusOptions() {
        sortOptions.setVisibility(View.GONE);
        radiusHolder.setVisibility(View.VISIBLE);
    }

    private void closeFragment() {
        // commit schedules the removal rather than running it at once, so the fragment is gone
        // only after the fragment manager executes the transaction.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    private void requestLocationIfNeeded() {
        if (AppState.INSTANCE.getLocation() == null) {
            // Clear the choice until a location is known; the callback restores it.
            int checkedRadioButtonId = radiusOptions.getCheckedRadioButtonId();
            radiusOptions.check(View.NO_ID);
            // The saved id travels in RadiusLocationCallback, which checks it again once a
            // location is stored. If no location comes, the group stays empty and Done falls back
            // to RADIUS_15KM.
            locationFinder.start(new RadiusLocationCallback(this, checkedRadioButtonId));
        }
    }

    /**
     * Shared by both callbacks. The position is cached in AppState so later clicks skip the
     * tracker, persisted in preferences, and then the loading dialog is closed.
     */
    final void onLocationReceived(LatLng position) {
        AppState.INSTANCE.setLocation(position);
        preferences.setCurrentLocation(position);
        hideLoading();
    }

    /**
     * Called by the callbacks' onRequestStarted; hideLoading closes this dialog on success or
     * failure.
     */
    final void showLoading() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showDialog();
    }

    final void hideLoading() {
        loadingDialog.dismissDialog();
    }

    /**
     * Translates the checked sort button into the string stored in preferences; no selection
     * (NO_ID) or any other id gives distance.
     */
    private String getSelectedSort() {
        switch (sortOptions.getCheckedRadioButtonId()) {
            case R.id.sortTrending:
                return "trending";
            case R.id.sortNearest:
            default:
                return "distance";
        }
    }

    /**
     * No selection, which requestLocationIfNeeded can leave behind, gives RADIUS_15KM, the same as
     * a checked 15 km button.
     */
    private RadiusFilter getSelectedRadius() {
        switch (radiusOptions.getCheckedRadioButtonId()) {
            case R.id.radius5km:
                return RadiusFilter.RADIUS_5KM;
            case R.id.radius10km:
                return RadiusFilter.RADIUS_10KM;
            case R.id.radius15km:
            default:
                return RadiusFilter.RADIUS_15KM;
        }
    }

    /**
     * Called by both location callbacks after they close the loading dialog, when the tracker
     * reports no location.
     */
    public void showLocationError() {
        Toast.makeText(getContext(), R.string.common_loading_location_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Host activities implement this to receive the saved sort string, trending or distance, and
     * the radius when Done is pressed.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(String sortOption, RadiusFilter radiusFilter);
    }
}
