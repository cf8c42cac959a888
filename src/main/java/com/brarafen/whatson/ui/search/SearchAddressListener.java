/*
 * Relays events from the address list to the activity's presenter. A chosen address goes to
 * onAddressSelected, and the near-me row goes to onLocationRequested.
 */
package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.data.Address;

class SearchAddressListener implements AddressAdapter.AddressListener {

    final SearchActivity activity;

    SearchAddressListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressClick(Address address) {
        activity.presenter.onAddressSelected(address);
    }

    @Override
    public void onNearMeClick() {
        activity.presenter.onLocationRequested();
    }
}
