/*
 * Location callback for the nearest sort. It shows the loading dialog when the request starts, and
 * on success stores the location through the fragment and checks nearest again, undoing the switch
 * to trending. On failure it closes the dialog and shows a toast, leaving trending checked.
 */
package com.brarafen.whatson.ui.dialogs;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.ui.location.LocationTracker;

class FilterLocationCallback extends LocationTracker.LocationCallback {
    final FilterFragment fragment;

    FilterLocationCallback(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFound(LatLng location) {
        fragment.onLocationReceived(location);
        fragment.sortNearest.setChecked(true);
    }

    @Override public void onRequestStarted() {
        fragment.showLoading();
    }

    @Override public void onLocationUnavailable() {
        fragment.hideLoading();
        fragment.showLocationError();
    }
}
