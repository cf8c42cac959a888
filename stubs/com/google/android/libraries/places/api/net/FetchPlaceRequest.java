package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Places' FetchPlaceRequest (not served here): a place id of places.json
 * and the fields wanted from it.
 */
public final class FetchPlaceRequest {

    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }

    /**
     * This builder lacks setSessionToken and the other setters of Places' builder. build copies
     * the field list, so later changes to that list don't show in the request.
     */
    public static final class Builder {

        private final String placeId;
        private final List<Place.Field> placeFields;

        private Builder(String placeId, List<Place.Field> placeFields) {
            this.placeId = placeId;
            this.placeFields = placeFields;
        }

        public FetchPlaceRequest build() {
            if (placeId == null || placeId.isEmpty()) {
                throw new IllegalArgumentException("placeId must not be empty");
            }
            return new FetchPlaceRequest(placeId, Collections.unmodifiableList(new ArrayList<>(placeFields)));
        }
    }
}
