package com.brarafen.whatson.device;

import com.brarafen.whatson.bus.event.IdFlag;
import com.brarafen.whatson.data.LatLng;

import io.reactivex.Observable;

import javax.security.auth.Destroyable;

/**
 * Abstraction for location handling
 */
public interface LocationSource extends Destroyable {

    /**
     * destroy() comes from Destroyable, whose default throws DestroyFailedException, so
     * implementations override it.
     */
    Observable<IdFlag> requestLocationSettings(int requestCode);

    /**
     * Observable for current location
     */
    Observable<LatLng> observeLocation();

}
