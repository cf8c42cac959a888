/*
 * Display operations that FollowingPresenter and its consumers call on the screen.
 * FollowingVenuesFragment implements them, and setActionsListener connects user input back to the
 * caller.
 */
package com.brarafen.whatson.ui.following

import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.Venue

interface FollowingVenuesView {
    fun setActionsListener(actionsListener: FollowingVenuesActions)
    fun setEmptyViewVisible(visible: Boolean)
    fun showUserLocation(location: LatLng)
    fun showVenues(venues: List<Venue>)
    fun setLoadingVisible(visible: Boolean)
    fun showNoInternet()
    fun showRefreshing()
    fun hideRefreshing()
}
