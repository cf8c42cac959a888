package com.brarafen.whatson.bus.event;

/**
 * Immutable event pairing an int id with an enabled state.
 */
public class IdToggle {

    private final boolean enabled;
    private final int id;

    public IdToggle(int id, boolean enabled) {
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
