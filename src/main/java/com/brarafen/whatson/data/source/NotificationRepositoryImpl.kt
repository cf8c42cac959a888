/*
 * Implements notification access by delegating to ApiClient. Registration sends the token with a
 * fixed device type. Each page that ApiClient emits is converted by ResultMapper into
 * PaginatedNotifications before it reaches subscribers.
 */
package com.brarafen.whatson.data.source

import com.brarafen.whatson.api.ApiClient
import com.brarafen.whatson.data.PaginatedNotifications
import com.brarafen.whatson.push.ResultMapper
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

class NotificationRepositoryImpl(private val apiManager: ApiClient) : NotificationRepository {

    /**
     * Sent as the device type on every registration call.
     */
    private val deviceType = "gcm"

    override fun registerDevice(token: String): Single<ResponseBody> {
        return apiManager.registerPushDevice(deviceType, token)
    }

    override fun getNotifications(page: Int): Observable<PaginatedNotifications> {
        return apiManager.getNotifications(page).map { ResultMapper.toPaginatedNotifications(it) }
    }
}
