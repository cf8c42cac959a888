/*
 * Unlike Fabric, which initializes each given kit in with(), this stub ignores the context and
 * starts no kit.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (not served here; a crash-report service): with() only keeps the kits,
 * nothing is reported.
 */
public final class Fabric {

    private static Fabric instance;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(kits.clone());
        }
        return instance;
    }
}
