/*
 * Behaves the same as ErrorLoggingConsumer: each throwable goes to RxUtils.logError and nothing
 * else.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

internal object ErrorReportingConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        RxUtils.logError(throwable)
    }
}
