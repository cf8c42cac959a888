/*
 * Forwards a click on a row's bookmark checkbox to the adapter's listener. It passes the promotion
 * and the checkbox state read at click time, which already includes the toggle.
 */
package com.brarafen.whatson.ui.venue

import android.view.View
import com.brarafen.whatson.data.Promotion

internal class BookmarkClickListener(
        private val adapter: PromotionAdapter,
        private val promotion: Promotion,
        private val holder: PromotionAdapter.PromotionViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val isChecked = holder.bookmarkCheckBox.isChecked
        adapter.listener.onBookmarkChanged(promotion, isChecked)
    }
}
