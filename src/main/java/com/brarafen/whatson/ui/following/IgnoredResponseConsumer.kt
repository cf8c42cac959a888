package com.brarafen.whatson.ui.following

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

/**
 * This is a shared singleton for calls whose success needs no handling. It also accepts a null
 * body.
 */
object IgnoredResponseConsumer : Consumer<ResponseBody> {

    override fun accept(t: ResponseBody?) {
        // The response body is not used.
    }
}
