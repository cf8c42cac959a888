package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * Stand-in for Google Places' FindAutocompletePredictionsRequest (not served here): the query
 * and filters the stand-in client applies to places.json.
 */
public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final String country;
    private final TypeFilter typeFilter;
    private final RectangularBounds locationBias;
    /**
     * Kept for callers, but the client in this stub never reads it, unlike Places, which groups a
     * session's queries for billing.
     */
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        country = builder.country;
        typeFilter = builder.typeFilter;
        locationBias = builder.locationBias;
        sessionToken = builder.sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public TypeFilter getTypeFilter() {
        return typeFilter;
    }

    public RectangularBounds getLocationBias() {
        return locationBias;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {

        private String query;
        private String country;
        private TypeFilter typeFilter;
        private RectangularBounds locationBias;
        private AutocompleteSessionToken sessionToken;

        private Builder() {
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setLocationBias(RectangularBounds locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
