/*
 * Operations the notifications presenter and its consumers call on the list screen: replace or
 * append pages, toggle the empty message and refresh spinner, show errors, and register the
 * listener.
 */
package com.brarafen.whatson.ui.notifications

import com.brarafen.whatson.data.PaginatedNotifications

interface NotificationsView {
    fun showNotifications(paginatedNotifications: PaginatedNotifications)
    fun setEmptyMessageVisible(visible: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun showError(error: Throwable)
    fun setActionsListener(notificationsActionsListener: NotificationsActionsListener)
    fun appendNotifications(paginatedNotifications: PaginatedNotifications)
}
