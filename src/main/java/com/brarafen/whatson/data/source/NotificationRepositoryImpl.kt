package com.brarafen.whatson.data.source

import com.brarafen.whatson.api.ApiClient
import com.brarafen.whatson.data.PaginatedNotifications
import com.brarafen.whatson.push.ResultMapper
import e.b.i_2
import e.b.o
import okhttp3.ResponseBody

class NotificationRepositoryImpl(private val apiManager: ApiClient) : NotificationRepository {

    /**
     * Every token is registered under this fixed device type.
     */
    private val deviceType = "gcm"

    override fun registerDevice(token: String): o<ResponseBody> {
        return apiManager.registerDevice(deviceType, token)
    }

    override fun getNotifications(page: Int): i_2<PaginatedNotifications> {
        // Each fetched page is turned into PaginatedNotifications by ResultMapper before callers
        // see it.
        return apiManager.getNotifications(page).b { ResultMapper.toPaginatedNotifications(it) }
    }
}
