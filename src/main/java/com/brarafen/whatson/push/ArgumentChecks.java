/*
 * Throws IllegalArgumentException with the given message when the checked object is null.
 */
package com.brarafen.whatson.push;

public final class ArgumentChecks {

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
