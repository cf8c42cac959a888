package com.brarafen.whatson.data.source;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.push.ResultMapper;

import e.b.i_2;
import e.b.o;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Forwards venue calls to ApiClient.
 */
public class VenueRepositoryImpl implements VenueRepository {

    private final ApiClient apiManager;

    public VenueRepositoryImpl(ApiClient apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public o<ResponseBody> followVenue(long id, boolean follow) {
        // The follow flag picks the endpoint: true follows, false unfollows. The response is
        // returned unmapped.
        if (follow) {
            return apiManager.followVenue(id);
        }

        return apiManager.unfollowVenue(id);
    }

    @Override
    public i_2<List<Venue>> loadFollowingVenuesFromServer() {
        return apiManager.getFollowedVenues()
                .b(ResultMapper::toVenues);
    }
}
