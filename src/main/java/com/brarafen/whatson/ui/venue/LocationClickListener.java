/*
 * Debounced click handler that calls the venue activity's location handler. It holds both the
 * binding that created it and the activity it forwards to.
 */
package com.brarafen.whatson.ui.venue;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocationClickListener extends DebouncingOnClickListener {
  final VenueDetailsActivity_ViewBinding binding;

  final VenueDetailsActivity activity;

  LocationClickListener(VenueDetailsActivity_ViewBinding binding, VenueDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  // Forwards clicks on the address to the activity.
  @Override
  public void doClick(View view) {
    activity.onLocationClicked();
  }
}
