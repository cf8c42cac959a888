/*
 * RxJava consumer that receives each emitted Promotion and discards it without acting on it.
 */
package com.brarafen.whatson.ui.venue

import com.brarafen.whatson.data.Promotion
import io.reactivex.functions.Consumer

internal object IgnorePromotionConsumer : Consumer<Promotion> {
    override fun accept(promotion: Promotion) {
        // ignore
    }
}
