package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest (it needs the Play services app, which the host here
 * lacks): holds what FusedLocationProviderClient passes on to LocationManager.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    /**
     * Defaults to high accuracy in this stub, and the interval starts at zero; Play services'
     * create() defaults to balanced power accuracy with a one-hour interval.
     */
    private int priority = PRIORITY_HIGH_ACCURACY;
    private int numUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        if (fastestInterval > millis) {
            fastestInterval = millis;
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        if (numUpdates <= 0) {
            throw new IllegalArgumentException("numUpdates must be positive: " + numUpdates);
        }
        this.numUpdates = numUpdates;
        return this;
    }

    long getInterval() {
        return interval;
    }

    int getPriority() {
        return priority;
    }

    int getNumUpdates() {
        return numUpdates;
    }
}
