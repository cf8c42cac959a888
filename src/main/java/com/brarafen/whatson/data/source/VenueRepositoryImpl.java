/*
 * Implements venue calls over ApiClient. Only the followed-venues list is mapped, through
 * ResultMapper.toVenues, while follow changes return the client's Single unmodified.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.push.ResultMapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

public class VenueRepositoryImpl implements VenueRepository {

    private final ApiClient apiManager;

    public VenueRepositoryImpl(ApiClient apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public Single<ResponseBody> followVenue(long id, boolean follow) {
        // True selects the follow endpoint and false the unfollow endpoint. Both hand back the raw
        // ResponseBody.
        if (follow) {
            return apiManager.followVenue(id);
        }

        return apiManager.unfollowVenue(id);
    }

    @Override
    public Observable<List<Venue>> loadFollowingVenuesFromServer() {
        return apiManager.getFollowedVenues()
                .map(ResultMapper::toVenues);
    }
}
