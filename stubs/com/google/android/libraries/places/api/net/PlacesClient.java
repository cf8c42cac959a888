package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Places' PlacesClient (not served here); Places.createClient returns one
 * that answers from places.json.
 */
public interface PlacesClient {

    /**
     * Only these two calls exist here; Places' client has more, such as fetchPhoto.
     */
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
