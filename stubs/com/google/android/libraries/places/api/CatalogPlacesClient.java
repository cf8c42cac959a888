/*
 * Answers both calls at once from the in-memory places.json list instead of Google's servers.
 * Predictions are case-insensitive substring matches of the trimmed query against "primary,
 * secondary", filtered by country and type, with places inside the bias rectangle first, capped at
 * five. fetchPlace looks the id up in the same list and fills only the requested fields.
 */
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google Places' client (not served here): matches queries against the places of
 * places.json and looks places up by id there.
 */
final class CatalogPlacesClient implements PlacesClient {

    private static final int MAX_PREDICTIONS = 5;

    private final List<PlaceCatalog.Entry> entries;

    CatalogPlacesClient(List<PlaceCatalog.Entry> entries) {
        this.entries = entries;
    }

    /**
     * A place matches when its full text holds the query, ignoring case, and it passes the
     * country and type filters. Places inside the location bias come first.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        if (!query.isEmpty()) {
            for (PlaceCatalog.Entry entry : entries) {
                if (request.getCountry() != null && !request.getCountry().equalsIgnoreCase(entry.country)) {
                    continue;
                }
                if (request.getTypeFilter() != null && !request.getTypeFilter().name().equalsIgnoreCase(entry.type)) {
                    continue;
                }
                int start = entry.fullText().toLowerCase(Locale.ROOT).indexOf(query);
                if (start < 0) {
                    continue;
                }
                AutocompletePrediction prediction = new AutocompletePrediction(
                        entry.id, entry.primaryText, entry.secondaryText, start, query.length());
                if (isInside(request.getLocationBias(), entry)) {
                    inside.add(prediction);
                } else {
                    outside.add(prediction);
                }
            }
        }
        inside.addAll(outside);
        List<AutocompletePrediction> predictions =
                new ArrayList<>(inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size())));
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    /**
     * Fills only the requested fields; an unknown id fails with an ApiException.
     */
    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (PlaceCatalog.Entry entry : entries) {
            if (entry.id.equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                Place place = new Place(
                        fields.contains(Place.Field.ID) ? entry.id : null,
                        fields.contains(Place.Field.NAME) ? entry.primaryText : null,
                        fields.contains(Place.Field.LAT_LNG) ? new LatLng(entry.lat, entry.lng) : null);
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id " + request.getPlaceId())));
    }

    private static boolean isInside(RectangularBounds bounds, PlaceCatalog.Entry entry) {
        if (bounds == null) {
            return true;
        }
        LatLng sw = bounds.getSouthwest();
        LatLng ne = bounds.getNortheast();
        boolean latInside = entry.lat >= sw.latitude && entry.lat <= ne.latitude;
        boolean lngInside = sw.longitude <= ne.longitude
                ? entry.lng >= sw.longitude && entry.lng <= ne.longitude
                : entry.lng >= sw.longitude || entry.lng <= ne.longitude;
        return latInside && lngInside;
    }
}
