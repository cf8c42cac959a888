/*
 * Holds the request code and outcome of a permission request. Both fields are final and set once,
 * so listeners can match the code against the request they made.
 */
package com.brarafen.whatson.bus.event;

/**
 * Immutable event pairing a permission request code with whether it was granted.
 */
public class PermissionResultEvent {

    private final boolean granted;
    private final int id;

    public PermissionResultEvent(int id, boolean granted) {
        this.id = id;
        this.granted = granted;
    }

    public int getId() {
        return id;
    }

    public boolean isGranted() {
        return granted;
    }
}
