/*
 * Swipe-to-refresh handler that asks the fragment's actions listener for a full refresh.
 */
package com.brarafen.whatson.ui.notifications

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NotificationsRefreshListener(private val fragment: NotificationsListFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.actionsListener.refresh()
    }


}
