/*
 * Holds the request code and outcome of a location-settings prompt. Both fields are final and set
 * once in the constructor, so an event never changes after it is posted.
 */
package com.brarafen.whatson.bus.event;

/**
 * Immutable event pairing a location-settings request code with whether location is enabled.
 */
public class LocationSettingsResultEvent {

    private final boolean enabled;
    private final int id;

    public LocationSettingsResultEvent(int id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
