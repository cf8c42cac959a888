/*
 * Rx success handler that ignores the response body it receives.
 */
package com.brarafen.whatson.location

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

internal object NoOpConsumer : Consumer<ResponseBody> { override fun accept(t: ResponseBody) { } }
