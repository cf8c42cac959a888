/*
 * Rx error handler that passes each throwable to RxUtils.logError instead of letting it go
 * unhandled.
 */
package com.brarafen.whatson.location

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

internal object ErrorLoggingConsumer: Consumer<Throwable> { override fun accept(t: Throwable) { RxUtils.logError(t) } }
