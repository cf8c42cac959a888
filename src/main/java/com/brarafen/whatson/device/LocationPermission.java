/*
 * Declares checking and requesting the location permission, with the request reporting its outcome
 * as an Observable of permission result events.
 */
package com.brarafen.whatson.device;

import com.brarafen.whatson.bus.event.PermissionResultEvent;

import io.reactivex.Observable;

/**
 * Location permission checker
 */
public interface LocationPermission {

    boolean hasLocationPermission();

    Observable<PermissionResultEvent> requestLocationPermission(int requestCode);

}
