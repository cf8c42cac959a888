/*
 * Actions the notifications list forwards: a full refresh, loading a later page and opening a
 * notification.
 */
package com.brarafen.whatson.ui.notifications

import com.brarafen.whatson.data.Notification

interface NotificationsActionsListener {

    fun refresh()
    fun loadPage(nextPage: Int)
    fun onNotificationClicked(anyNotification: Notification<Any>)
}
