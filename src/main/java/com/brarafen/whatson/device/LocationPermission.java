package com.brarafen.whatson.device;

import com.brarafen.whatson.bus.event.IdToggle;

import io.reactivex.Observable;

/**
 * Location permission checker
 */
public interface LocationPermission {

    /**
     * ActivityNavigator's counterpart reads the state on each call.
     */
    boolean hasLocationPermission();

    Observable<IdToggle> requestLocationPermission(int requestCode);

}
