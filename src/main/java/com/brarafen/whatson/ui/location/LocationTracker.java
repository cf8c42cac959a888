/*
 * Finds the device's location once. It first secures location permission, then location settings,
 * and only then asks LocationSource for a fix. start() picks the first missing step, and each step
 * that succeeds hands control to the next, reporting progress through the LocationCallback given
 * to start. Each of the three subscriptions disposes itself after its first result or error.
 * destroy() disposes any that are still running.
 */
package com.brarafen.whatson.ui.location;

import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.device.LocationPermission;
import com.brarafen.whatson.device.LocationSource;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.security.auth.Destroyable;

public class LocationTracker implements Destroyable {

    private final LocationSource locationSource;
    private final DeviceStatus deviceStatus;
    private final LocationPermission locationPermission;
    private Disposable settingsCheckSubscription;
    private Disposable enableSettingsSubscription;
    private Disposable locationSubscription;
    /**
     * Set by start() and used by every step, so start() must run before any request method.
     */
    private LocationCallback callback;

    public LocationTracker(
            DeviceStatus deviceStatus,
            LocationPermission locationPermission,
            LocationSource locationSource) {

        this.deviceStatus = deviceStatus;
        this.locationPermission = locationPermission;
        this.locationSource = locationSource;
    }

    /**
     * A denied result stops the chain here with no callback. Only a grant goes on to
     * onSettingsCheck and the GPS check, and an error reports onLocationUnavailable.
     */
    private void requestPermission() {
        settingsCheckSubscription = locationPermission.requestLocationPermission(20)
                .observeOn(RxUtils.mainScheduler())
                .subscribe(data -> {
                    if (data.isGranted()) {
                        callback.onSettingsCheck();
                        if (deviceStatus.isGpsEnabled()) {
                            requestLocation();

                        } else {
                            requestEnableSettings();
                        }
                    }
                    RxUtils.disposeQuietly(settingsCheckSubscription);
                }, throwable -> {
                    callback.onLocationUnavailable();
                    RxUtils.logError(throwable);
                    RxUtils.disposeQuietly(settingsCheckSubscription);
                });
    }

    /**
     * Only an enabled result goes on to requestLocation. A refused one stops here without a
     * callback, and an error reports onLocationUnavailable.
     */
    private void requestEnableSettings() {
        enableSettingsSubscription = locationSource.requestLocationSettings(21)
                .observeOn(RxUtils.mainScheduler())
                .subscribe(data -> {
                    if (data.isEnabled()) {
                        requestLocation();
                    }
                    RxUtils.disposeQuietly(enableSettingsSubscription);
                }, throwable -> {
                    callback.onLocationUnavailable();
                    RxUtils.logError(throwable);
                    RxUtils.disposeQuietly(enableSettingsSubscription);
                });
    }

    public void start(LocationCallback callback) {

        this.callback = callback;

        // When permission is already held, the permission request is skipped. onSettingsCheck
        // fires before the GPS check on both paths.
        if (!locationPermission.hasLocationPermission()) {
            requestPermission();
        } else {
            callback.onSettingsCheck();
            if (!deviceStatus.isGpsEnabled()) {
                requestEnableSettings();
            } else {
                requestLocation();
            }
        }
    }

    @Override
    public void destroy() {
        RxUtils.disposeQuietly(settingsCheckSubscription);
        RxUtils.disposeQuietly(enableSettingsSubscription);
        RxUtils.disposeQuietly(locationSubscription);
    }

    /**
     * If no fix arrives within 20 seconds, the timeout raises an error that reaches the error
     * handler as onLocationUnavailable. Only the first location is delivered, because the
     * subscription disposes itself after it. The work runs on the I/O scheduler, and the callbacks
     * run on the main thread.
     */
    private void requestLocation() {
        callback.onRequestStarted();
        locationSubscription = locationSource.observeLocation()
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(lastLocation -> {
                    callback.onLocationFound(lastLocation);
                    RxUtils.disposeQuietly(locationSubscription);
                }, throwable -> {
                    callback.onLocationUnavailable();
                    RxUtils.logError(throwable);
                    RxUtils.disposeQuietly(locationSubscription);
                });
    }


    /**
     * Subclasses override the hooks they need; onSettingsCheck, onRequestStarted and
     * onLocationUnavailable do nothing here.
     */
    public static class LocationCallback {

        public void onSettingsCheck() {
            //no-op
        }

        public void onLocationFound(LatLng location) {
            throw null;
        }

        public void onRequestStarted() {
            //no-op
        }

        public void onLocationUnavailable() {
            //no-op
        }
    }
}
