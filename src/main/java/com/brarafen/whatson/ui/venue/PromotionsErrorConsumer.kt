/*
 * Error handler for promotion loading: logs the throwable through RxUtils, then removes the
 * loading overlay via the presenter's view.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

internal class PromotionsErrorConsumer(
        private val presenter: VenuePresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        RxUtils.logError(throwable)

        presenter.view.hideLoading()
    }
}
