/*
 * Contract for the screen that VenuePresenter drives. The presenter pushes name, category, images,
 * distance, address, phone, website, opening status, follow state, loading state and promotions
 * through it. It also reads the Venue back through getVenue, which may return null, and registers
 * the user-action handler through setActionsListener.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.data.Promotion
import com.brarafen.whatson.data.Venue

interface VenueDetailsView {

    fun showUnfollowAction()

    fun showFollowAction()

    fun hideAddress()

    fun clearAppBarBehavior()

    fun hidePhoneNumber()

    fun hideWebsite()

    fun showName(name: String)

    fun showCategory(name: String)

    fun loadCoverImage(url: String)

    fun loadLogo(url: String)

    fun showDistance(distance: Float)

    fun showAddress(streetNumber: String, route: String, suburb: String)

    fun showPhoneNumber(phoneNumber: String)

    fun showWebsite(website: String)

    fun showPromotions(promotions: List<Promotion>)

    fun addPromotion(promotion: Promotion)

    fun showLoading()

    fun showNoInternet()

    fun hideLoading()

    fun showOpeningStatus(startTime: String, endTime: String)

    fun showClosedStatus()

    fun showPromotionAmount(count: Int)

    fun getVenue(): Venue?

    fun setActionsListener(actionsListener: VenueDetailsActionsListener)
}
