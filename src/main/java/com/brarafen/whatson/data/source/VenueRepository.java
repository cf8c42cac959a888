/*
 * Declares venue calls: loading followed venues, and following or unfollowing one, which yields a
 * raw response body.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Venue;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

public interface VenueRepository {

    Observable<List<Venue>> loadFollowingVenuesFromServer();

    Single<ResponseBody> followVenue(long id, boolean follow);

}
