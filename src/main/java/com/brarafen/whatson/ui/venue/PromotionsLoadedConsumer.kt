/*
 * Success handler for promotion loading: clears the app bar's layout behavior when the list is
 * empty, then shows the count and list and removes the loading overlay.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.data.Promotion
import io.reactivex.functions.Consumer

internal class PromotionsLoadedConsumer(
        private val presenter: VenuePresenter
) : Consumer<List<Promotion>> {

    override fun accept(promotions: List<Promotion>) {
        if (promotions.isEmpty()) {
            presenter.view.clearAppBarBehavior()
        }

        presenter.apply {
            view.showPromotionAmount(promotions.size)
            view.showPromotions(promotions)
            view.hideLoading()
        }
    }
}
