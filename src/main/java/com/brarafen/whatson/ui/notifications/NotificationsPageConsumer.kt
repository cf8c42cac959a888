/*
 * Applies one loaded page to the notifications view. The first page replaces the list and may show
 * the empty message, while later pages are appended. It then stops the refresh spinner and passes
 * the page's items to updateUnreadCount.
 */
package com.brarafen.whatson.ui.notifications

import com.brarafen.whatson.data.PaginatedNotifications
import io.reactivex.functions.Consumer

class NotificationsPageConsumer(private val presenter: NotificationsPresenter, val page: Int): Consumer<PaginatedNotifications> {

    override fun accept(paginatedNotifications: PaginatedNotifications) {
        // Example: an empty first page shows the message, while an empty later page hides it.
        presenter.view.setEmptyMessageVisible(page == presenter.firstPage && paginatedNotifications.notifications.isEmpty())
        if(page == presenter.firstPage) {
            presenter.view.showNotifications(paginatedNotifications)
        } else {
            presenter.view.appendNotifications(paginatedNotifications)
        }
        presenter.view.setRefreshing(false)
        presenter.updateUnreadCount(paginatedNotifications.notifications)

    }

}
