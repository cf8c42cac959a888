package com.brarafen.whatson.ui.following

import com.brarafen.whatson.push.logError
import io.reactivex.functions.Consumer

/**
 * This is a shared singleton that only logs errors and leaves the UI unchanged.
 */
object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        logError(t)
    }
}
