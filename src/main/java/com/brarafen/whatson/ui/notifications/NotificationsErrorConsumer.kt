/*
 * Handles a failed notifications load: logs the error, shows it and stops the swipe-refresh
 * indicator.
 */
package com.brarafen.whatson.ui.notifications

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

class NotificationsErrorConsumer(private val presenter: NotificationsPresenter): Consumer<Throwable> {

    override fun accept(error: Throwable) {
        RxUtils.logError(error)
        presenter.view.showError(error)
        presenter.view.setRefreshing(false)
    }

}
