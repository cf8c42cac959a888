package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for Google Places (not served here): its clients answer from the places listed in
 * places.json next to this class.
 */
public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("Places needs an API key");
        }
        // The key is only recorded here; no client ever checks it against a service.
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first");
        }
        return new CatalogPlacesClient(PlaceCatalog.get());
    }
}
