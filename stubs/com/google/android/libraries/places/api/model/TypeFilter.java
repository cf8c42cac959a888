package com.google.android.libraries.places.api.model;

/**
 * Stand-in for Google Places' TypeFilter (not served here): matched against the "type" of each
 * place in places.json.
 */
public enum TypeFilter {
    /**
     * Only ADDRESS here; Places has more filters.
     */
    ADDRESS
}
