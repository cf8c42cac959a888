/*
 * Declares push notification access: registering a device token, and paging through the user's
 * notifications.
 */
package com.brarafen.whatson.data.source

import com.brarafen.whatson.data.PaginatedNotifications
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

interface NotificationRepository {
    fun registerDevice(token: String): Single<ResponseBody>
    fun getNotifications(page: Int): Observable<PaginatedNotifications>
}
