/*
 * Parses places.json on the first get, under the class lock, and keeps the unmodifiable list for
 * the life of the process.
 */
package com.google.android.libraries.places.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Places' data: the places in places.json (same package, read from the class
 * path once and parsed with Gson).
 */
final class PlaceCatalog {

    private static final String RESOURCE = "places.json";
    private static List<Entry> entries;

    private PlaceCatalog() {
    }

    static synchronized List<Entry> get() {
        if (entries == null) {
            InputStream in = PlaceCatalog.class.getResourceAsStream(RESOURCE);
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Entry[] parsed = new Gson().fromJson(reader, Entry[].class);
                entries = Collections.unmodifiableList(Arrays.asList(parsed));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + RESOURCE, e);
            }
        }
        return entries;
    }

    /** One place of the file. */
    static final class Entry {
        String id;
        String primaryText;
        String secondaryText;
        double lat;
        double lng;
        String country;
        String type;

        String fullText() {
            return primaryText + ", " + secondaryText;
        }
    }
}
