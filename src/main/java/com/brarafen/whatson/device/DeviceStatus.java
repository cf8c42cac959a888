package com.brarafen.whatson.device;

/**
 * Abstraction for various device info/status
 */
public interface DeviceStatus {

    boolean isNetworkAvailable();

    /**
     * Implementations may check the GPS provider only, not location in general.
     */
    boolean isGpsEnabled();

}
