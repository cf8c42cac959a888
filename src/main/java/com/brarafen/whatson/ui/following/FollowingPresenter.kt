/*
 * Drives the following-venues screen: start() registers itself as the view's action listener, then
 * fetches the user's location and the followed venues. Server calls run on the I/O scheduler and
 * deliver on the main scheduler, with results handed to consumer objects that get this presenter.
 * Every subscription joins disposables so stop() can clear them. Each network action first checks
 * connectivity and shows the no-internet state instead when offline.
 */
package com.brarafen.whatson.ui.following

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.Venue
import com.brarafen.whatson.data.source.VenueRepository
import com.brarafen.whatson.device.DeviceStatus
import com.brarafen.whatson.device.LocationPermission
import com.brarafen.whatson.device.LocationSource
import com.brarafen.whatson.navigation.Navigator
import com.brarafen.whatson.push.RxUtils
import com.brarafen.whatson.ui.base.DisposableHost
import com.brarafen.whatson.ui.location.LocationTracker

class FollowingPresenter(val view: FollowingVenuesView, private val navigator: Navigator,
                         private val deviceManager: DeviceStatus,
                         private val permissionManager: LocationPermission, locationManager: LocationSource) :
        FollowingVenuesActions, DisposableHost() {

    private val venueRepository: VenueRepository = AppState.INSTANCE.venueRepository
    private val locationHelper: LocationTracker = LocationTracker(deviceManager, permissionManager, locationManager)

    override fun onRefresh() {
        loadFollowingVenues()
    }

    /**
     * Success needs no UI work, so the success callback is empty and failures are only logged.
     */
    override fun setFollowing(venueId: Long, isFollowing: Boolean) {
        if (deviceManager.isNetworkAvailable()) {
            val followDisposable = venueRepository.followVenue(venueId, isFollowing)
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe({ }, { RxUtils.logError(it) })
            disposables.add(followDisposable)
        } else {
            view.showNoInternet()
        }
    }

    override fun onVenueSelected(venue: Venue) = navigator.openVenue(venue, FOLLOWING_VENUES_REQ_CODE)

    fun start() {
        view.setActionsListener(this)
        view.setLoadingVisible(true)
        loadUserLocation()
        loadFollowingVenues()
    }

    fun stop() {
        disposables.clear()
    }

    /**
     * A false argument does nothing; only a forced refresh shows the refresh indicator and
     * reloads.
     */
    fun refresh(forceRefresh: Boolean) {
        if (forceRefresh) {
            view.showRefreshing()
            loadUserLocation()
            loadFollowingVenues()
        }
    }

    /**
     * With permission and GPS on, a live fix is requested through the tracker; otherwise the last
     * location kept in AppState is shown, and nothing is shown when there is none.
     */
    private fun loadUserLocation() {
        if (permissionManager.hasLocationPermission() && deviceManager.isGpsEnabled()) {
            locationHelper.start(FollowingLocationListener(this))
        } else {
            val location = AppState.INSTANCE.location
            if (location != null) {
                view.showUserLocation(location)
            }
        }
    }

    private fun loadFollowingVenues() {
        if (deviceManager.isNetworkAvailable()) {
            val loadDisposable = venueRepository.loadFollowingVenuesFromServer()
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(VenuesLoadedConsumer(this), LoadErrorConsumer(this))
            disposables.add(loadDisposable)
        } else {
            // The refresh indicator is stopped here, since no request is made that could stop it.
            view.hideRefreshing()
            view.showNoInternet()
        }
    }

    companion object {
        val FOLLOWING_VENUES_REQ_CODE = 51
    }
}
