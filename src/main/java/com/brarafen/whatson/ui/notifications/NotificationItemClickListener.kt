/*
 * Click handler for one notification row, which passes the item at the position captured when the
 * row was bound to the adapter's listener.
 */
package com.brarafen.whatson.ui.notifications

import android.view.View

class NotificationItemClickListener(private val holder: NotificationViewHolder, val adapter: NotificationsAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.onNotificationClicked(adapter.items[position])
    }

}
