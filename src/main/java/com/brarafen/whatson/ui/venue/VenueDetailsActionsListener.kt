/*
 * Callbacks the venue screen raises for user input: promotion taps, bookmarks and returned
 * selections, follow toggles, website, location, phone and back navigation.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.data.Promotion

interface VenueDetailsActionsListener {

    fun onPromotionSelected(promotion: Promotion)

    fun onPromotionClicked(promotion: Promotion)

    fun onPromotionFavouriteChanged(promotion: Promotion, bookmarked: Boolean)

    fun openWebsite()

    fun openLocation()

    fun dialPhoneNumber()

    fun goBack()

    fun onFollowChanged(following: Boolean)
}
