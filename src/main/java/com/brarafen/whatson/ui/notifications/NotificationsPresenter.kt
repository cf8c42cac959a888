/*
 * Fetches notification pages and handles the view's refresh, paging and click actions. start()
 * registers this presenter as the view's listener and loads page 1. Every load runs on the io
 * scheduler and is delivered on the main one to the page and error consumers. Each subscription
 * stays in disposables until stop() clears it.
 */
package com.brarafen.whatson.ui.notifications

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.Notification
import com.brarafen.whatson.data.Promotion
import com.brarafen.whatson.navigation.Navigator
import com.brarafen.whatson.push.RxUtils
import com.brarafen.whatson.ui.base.DisposableHost

class NotificationsPresenter(
        val view: NotificationsView,
        private val navigator: Navigator
) : DisposableHost(), NotificationsActionsListener {

    val firstPage = 1
    private val notificationRepository = AppState.INSTANCE.notificationRepository

    fun start() {
        view.setActionsListener(this)
        loadNotifications(firstPage)
    }

    fun stop() {
        disposables.clear()
    }

    // ACTION LISTENER
    override fun refresh() {
        loadNotifications(firstPage)
    }

    override fun loadPage(page: Int) {
        loadNotifications(page)
    }

    override fun onNotificationClicked(notification: Notification<Any>) {
        // Marked read whatever its object type; only Promotion objects also open a screen.
        notification.read = true

        when (val notificationObject = notification.notificationObject) {
            is Promotion -> navigator.openPromotion(notificationObject, 40)
        }
    }

    private fun loadNotifications(page: Int) {
        // The refreshing indicator shows only for the first page, so loadPage(2) sets it to false.
        view.setRefreshing(page == firstPage)

        val disposable = notificationRepository.getNotifications(page)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(
                        NotificationsPageConsumer(this, page),
                        NotificationsErrorConsumer(this)
                )

        disposables.add(disposable)
    }

    fun updateUnreadCount(unreadNotifications: List<Notification<Any>>) {
        // Subtracts the number of still-unread items in the list from the profile's counter,
        // clamped at zero: 5 with 3 unread gives 2, and 2 with 4 unread gives 0. With no profile
        // or no counter, nothing is set.
        AppState.INSTANCE.profile?.unreadNotificationsCount
                ?.let {
                    unreadNotifications.filter { notification -> !notification.read }
                            .size
                            .let { unreadCount ->
                                it.minus(unreadCount)
                            }
                }
                ?.let {
                    if (it < 0) {
                        0
                    } else {
                        it
                    }
                }
                ?.let(AppState.INSTANCE::setUnreadNotificationsCount)
    }
}
