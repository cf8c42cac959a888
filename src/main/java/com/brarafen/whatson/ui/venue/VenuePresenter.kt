/*
 * Drives the venue details screen. bindVenue reads the venue from the view, registers this
 * presenter as the actions listener, fills in name, contact, category, address, opening status and
 * distance, and starts loading promotions. User actions come back through the
 * VenueDetailsActionsListener overrides and go either to the navigator or to the venue and
 * promotion repositories. Repository calls run on the io scheduler and deliver results on the main
 * scheduler, and each subscription is added to disposables so that dispose can cancel them.
 * bindVenue must run before any action that reads venue, because that field is lateinit.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.Location
import com.brarafen.whatson.data.Promotion
import com.brarafen.whatson.data.Venue
import com.brarafen.whatson.device.DeviceStatus
import com.brarafen.whatson.device.LocationPermission
import com.brarafen.whatson.device.LocationSource
import com.brarafen.whatson.ui.base.DisposableHost
import com.brarafen.whatson.navigation.Navigator
import com.brarafen.whatson.push.DateUtils
import com.brarafen.whatson.push.LocationUtils
import com.brarafen.whatson.push.RxUtils
import com.brarafen.whatson.ui.location.LocationTracker

class VenuePresenter(
        val view: VenueDetailsView,
        private val navigator: Navigator,
        private val deviceManager: DeviceStatus,
        private val permissionManager: LocationPermission,
        locationManager: LocationSource
) : DisposableHost(), VenueDetailsActionsListener {

    /**
     * The repositories come from the shared AppState singleton, not from the constructor.
     */
    private val venueRepository = AppState.INSTANCE.venueRepository
    private val promotionsRepository = AppState.INSTANCE.promotionsRepository

    private val locationTracker = LocationTracker(deviceManager, permissionManager, locationManager)

    /**
     * Assigned only in bindVenue; any method that reads it before then throws.
     */
    private lateinit var venue: Venue

    /**
     * Without a network, the view shows its no-internet state and no request is made. Results and
     * errors go to PromotionsLoadedConsumer and PromotionsErrorConsumer, which are built with this
     * presenter.
     */
    private fun loadPromotions() {
        if (deviceManager.isNetworkAvailable()) {
            view.showLoading()
            disposables.add(promotionsRepository
                    .getVenuePromotions(venue.id)
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(PromotionsLoadedConsumer(this), PromotionsErrorConsumer(this)))
        } else {
            view.showNoInternet()
        }
    }

    /**
     * The success value goes to IgnorePromotionConsumer and errors go to ErrorReportingConsumer;
     * this method does not touch the view.
     */
    private fun bookmarkPromotion(promotion: Promotion, save: Boolean) {
        disposables.add(promotionsRepository
                .bookmarkPromotion(promotion.id, save)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(IgnorePromotionConsumer, ErrorReportingConsumer))
    }

    override fun dialPhoneNumber() = navigator.dial(venue.phoneNumber)

    fun bindVenue() {
        view.setActionsListener(this)
        // A null venue falls back to a default Venue so the screen still binds. Promotions load
        // only after venue is set, because the request uses its id.
        this.venue = view.getVenue() ?: Venue()
        loadPromotions()

        view.showName(venue.name)

        val isFollowing = venue.isFollowed
        if (isFollowing) {
            view.showUnfollowAction()
        } else {
            view.showFollowAction()
        }

        // Phone and website are each shown when present and hidden when null. Logo and cover are
        // only loaded when present and have no hide branch.
        venue.phoneNumber?.let { view.showPhoneNumber(it) } ?: view.hidePhoneNumber()
        venue.website?.let { view.showWebsite(it) } ?: view.hideWebsite()
        venue.logoUrl?.let { view.loadLogo(it) }
        venue.coverUrl?.let { view.loadCoverImage(it) }

        // Only the first category is shown; with an empty list, the view is not called.
        venue.categories.takeIf { it.isNotEmpty() }?.let {
            view.showCategory(venue.categories[0].name)
        }

        // updateDistance returns Unit, so the elvis branch runs only when location is null. In
        // that case both the address and the distance are skipped.
        venue.location?.let {
            view.showAddress(it.streetNumber, it.route, it.suburb)
            updateDistance(it)
        } ?: view.hideAddress()

        // The status is open only when today has an hours entry and isOpenNow is true. For
        // example, an entry for today with isOpenNow false still shows closed.
        val todayOpening = venue.hours.find { it.day == DateUtils.currentDayName() }
        if (todayOpening == null || !venue.isOpenNow) {
            view.showClosedStatus()

        } else {
            view.showOpeningStatus(todayOpening.startTime, todayOpening.endTime)

        }

    }

    fun dispose() {
        disposables.clear()
    }

    override fun goBack() {
        navigator.finish()
    }

    override fun onPromotionSelected(promotion: Promotion) {
        view.addPromotion(promotion)
    }

    override fun openLocation() {
        venue.location?.let {
            navigator.openMap(it.lat, it.lng)
        }
    }

    override fun openWebsite() {
        navigator.openUrl(venue.website)
    }

    /**
     * The button flips before the request completes. The response is ignored and errors go to
     * ErrorLoggingConsumer, so this code never switches the button back on failure.
     */
    override fun onFollowChanged(follow: Boolean) {
        if (deviceManager.isNetworkAvailable()) {

            if (follow) {
                view.showUnfollowAction()
            } else {
                view.showFollowAction()
            }

            disposables.add(venueRepository.followVenue(venue.id, follow)
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(IgnoreResponseConsumer, ErrorLoggingConsumer))
        } else {
            view.showNoInternet()
        }
    }

    override fun onPromotionClicked(promotion: Promotion) {
        val requestCode = 42
        navigator.openPromotion(promotion, requestCode)
    }

    /**
     * Offline, the view shows no-internet and no bookmark request is sent.
     */
    override fun onPromotionFavouriteChanged(promotion: Promotion, bookmark: Boolean) {
        if (deviceManager.isNetworkAvailable()) {
            bookmarkPromotion(promotion, bookmark)
        } else {
            view.showNoInternet()
        }
    }

    private fun updateDistance(location: Location) {
        // A live fix needs both the permission and GPS. Otherwise the stored AppState.INSTANCE.location
        // is used, and if that is null no distance is shown.
        val hasPermission = permissionManager.hasLocationPermission() && deviceManager.isGpsEnabled()
        // The tracker hands fixes to a LocationPickListener built with this presenter and the
        // venue location.
        if (hasPermission) {
            locationTracker.start(LocationPickListener(this, location))

        } else {

            val userLocation = AppState.INSTANCE.location
            userLocation?.let {
                showDistance(location, it)
            }

        }
    }

    /**
     * distanceKm returns a nullable value; when it is null, the view is left unchanged.
     */
    fun showDistance(venueLocation: Location, userLocation: LatLng) {
        val distance = LocationUtils.distanceKm(
                venueLocation.lat, venueLocation.lng,
                userLocation.lat, userLocation.lng
        )
        distance?.let {
            view.showDistance(it)
        }
    }

}
