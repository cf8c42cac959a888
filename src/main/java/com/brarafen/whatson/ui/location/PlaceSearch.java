/*
 * Wraps the Places SDK client in RxJava streams. One stream turns a place id into coordinates, and
 * the other turns a text query into address suggestions. Each request is built only when the
 * returned Observable is subscribed, and the SDK task listeners push results into the stream.
 * Coordinates use the Maps LatLng type, not the app's own data.LatLng.
 */
package com.brarafen.whatson.ui.location;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.Address;
import com.brarafen.whatson.logging.Logger;
import com.brarafen.whatson.push.ResultMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaceSearch {

    private final PlacesClient placesClient;

    /**
     * Private, so instances come from create(); the client is created from the given activity.
     */
    private PlaceSearch(FragmentActivity activity) {
        placesClient = Places.createClient(activity);
    }

    public static PlaceSearch create(FragmentActivity activity) {
        return new PlaceSearch(activity);
    }

    /**
     * Asks only for the id, name and coordinates fields. Success emits the place's LatLng through
     * onNext. Failure is logged with the place id and ends the stream with that error.
     */
    public Observable<LatLng> fetchLatLng(String placeId) {
        return Observable.create(emitter -> {
            Logger logger = AppState.INSTANCE.getLogger();
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

            FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();

            placesClient.fetchPlace(request).addOnSuccessListener(response -> {
                        emitter.onNext(response.getPlace().getLatLng());
                    })
                    .addOnFailureListener(e -> {
                        logger.logFailure("Failed to get location from placeID:"+placeId, e);
                        emitter.onError(e);
                    });
        });
    }

    /**
     * Each call makes a fresh session token. The two corners passed to RectangularBounds are
     * southwest then northeast, and they only bias results; setCountry("au") and the address type
     * filter narrow them. A failed call is logged and emits an empty list instead of an error, so
     * subscribers just see no suggestions. Every list is then converted by
     * ResultMapper.toAddresses.
     */
    public Observable<List<Address>> autocomplete(String query) {
        return Observable.<List<AutocompletePrediction>>create(emitter -> {
            Logger logger = AppState.INSTANCE.getLogger();
            logger.debug("Starting autocomplete query for: "+ query);
            AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

            RectangularBounds bounds = RectangularBounds.newInstance(
                    new LatLng(-46.606400, 105.843059),
                    new LatLng(-11.086947, 158.124751));

            FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(bounds)
                    .setCountry("au")
                    .setTypeFilter(TypeFilter.ADDRESS)
                    .setSessionToken(token)
                    .setQuery(query)
                    .build();
            placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener(response->{
                        logger.debug("Query completed. Received " + response.getAutocompletePredictions()
                                .size() + " predictions.");
                        emitter.onNext(response.getAutocompletePredictions());
                    })
                    .addOnFailureListener(e -> {
                        logger.warn("Error getting autocomplete prediction API call: " + e);
                        emitter.onNext(new ArrayList<AutocompletePrediction>());
                    });
        }).map(ResultMapper::toAddresses);
    }
}
