/*
 * Declares a destroyable source of the current location that can also ask the user to adjust
 * location settings, reporting that outcome as an Observable of settings result events.
 */
package com.brarafen.whatson.device;

import com.brarafen.whatson.bus.event.LocationSettingsResultEvent;
import com.brarafen.whatson.data.LatLng;

import io.reactivex.Observable;

import javax.security.auth.Destroyable;

/**
 * Abstraction for location handling
 */
public interface LocationSource extends Destroyable {

    Observable<LocationSettingsResultEvent> requestLocationSettings(int requestCode);

    /**
     * Observable for current location
     */
    Observable<LatLng> observeLocation();

}
