/*
 * RxJava consumer that receives an OkHttp ResponseBody and does nothing with it.
 */
package com.brarafen.whatson.ui.venue

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

internal object IgnoreResponseConsumer : Consumer<ResponseBody> {
    override fun accept(responseBody: ResponseBody) {
        // ignore
    }
}
