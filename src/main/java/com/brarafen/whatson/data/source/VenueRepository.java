package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Venue;

import e.b.i_2;
import e.b.o;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Following a venue yields a raw response body, not a Venue.
 */
public interface VenueRepository {

    i_2<List<Venue>> loadFollowingVenuesFromServer();

    o<ResponseBody> followVenue(long id, boolean follow);

}
