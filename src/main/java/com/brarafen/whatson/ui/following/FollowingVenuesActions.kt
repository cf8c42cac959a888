/*
 * Callbacks the screen forwards to its listener: venue taps, follow toggles and pull-to-refresh.
 */
package com.brarafen.whatson.ui.following

import com.brarafen.whatson.data.Venue

interface FollowingVenuesActions {
    fun onVenueSelected(venue: Venue)
    fun setFollowing(venueId: Long, following: Boolean)
    fun onRefresh()
}
