/*
 * Singleton Rx error handler that only logs the throwable through RxUtils.
 */
package com.brarafen.whatson.ui.following

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        RxUtils.logError(t)
    }
}
