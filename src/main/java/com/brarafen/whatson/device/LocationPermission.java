package com.brarafen.whatson.device;

import com.brarafen.whatson.bus.event.IdToggle;

import e.b.i_2;

/**
 * Location permission checker
 */
public interface LocationPermission {

    /**
     * ActivityNavigator's counterpart reads the state on each call.
     */
    boolean hasLocationPermission();

    i_2<IdToggle> requestLocationPermission(int requestCode);

}
