package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.ui.location.LocationTracker;

/**
 * Handles a near-me request: a found fix is stored in app state and preferences, then the filter
 * is recentred and searched again.
 */
class SearchNearbyLocationCallback extends LocationTracker.LocationCallback {

    final SearchPresenterImpl presenter;

    SearchNearbyLocationCallback(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestStarted() {
        presenter.view.showLoadingDialog();
    }

    @Override
    public void onLocationUnavailable() {
        // No fix: the loading dialog is dismissed and the location error shown, and the filter
        // keeps its previous coordinates.
        presenter.view.dismissLoading();
        presenter.view.showLocationError();
    }

    @Override
    public void onLocationFound(LatLng latLng) {
        AppState.INSTANCE.setLocation(latLng);
        presenter.preferences.setCurrentLocation(latLng);
        presenter.view.setUserLocation(latLng);
        presenter.view.dismissLoading();
        presenter.view.showPromotionSearch();
        presenter.view.showNearMeText();
        presenter.view.setClearAddressVisible(true);
        // Since a location was found, update the location and lat lng pair
        // and perform another searchCategoriesAndPromotions using the new location
        presenter.filter.setLat(latLng.getLat());
        presenter.filter.setLng(latLng.getLng());
        presenter.page = 1;
        presenter.performSearch(presenter.filter);
    }
}
