/*
 * Forwards a click on a promotion row to the adapter's listener, with the promotion captured when
 * the row was bound.
 */
package com.brarafen.whatson.ui.venue

import android.view.View
import com.brarafen.whatson.data.Promotion

internal class PromotionClickListener(
        private val adapter: PromotionAdapter,
        private val promotion: Promotion
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onPromotionClicked(promotion)
    }
}
