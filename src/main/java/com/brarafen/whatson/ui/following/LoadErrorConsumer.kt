/*
 * Handles a failed venue load by logging it and clearing both progress indicators. The current
 * list and empty view are left as they were.
 */
package com.brarafen.whatson.ui.following

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

class LoadErrorConsumer(private val presenter: FollowingPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        RxUtils.logError(error)
        presenter.view.hideRefreshing()
        presenter.view.setLoadingVisible(false)
    }
}
