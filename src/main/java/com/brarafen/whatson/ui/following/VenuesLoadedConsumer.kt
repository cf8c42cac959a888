/*
 * Handles a successful venue load. It shows the list, shows the empty view only when the list is
 * empty, and clears both the refresh and loading indicators.
 */
package com.brarafen.whatson.ui.following

import com.brarafen.whatson.data.Venue
import io.reactivex.functions.Consumer

class VenuesLoadedConsumer(private val presenter: FollowingPresenter) : Consumer<List<Venue>> {

    override fun accept(venues: List<Venue>) {
        presenter.view.showVenues(venues)
        presenter.view.setEmptyViewVisible(venues.isEmpty())
        presenter.view.hideRefreshing()
        presenter.view.setLoadingVisible(false)
    }
}
