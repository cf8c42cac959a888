package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (not served here; Fabric is a crash-report service): what
 * Fabric.with takes.
 */
public abstract class Kit {
}
