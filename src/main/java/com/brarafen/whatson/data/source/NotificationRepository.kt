package com.brarafen.whatson.data.source

import com.brarafen.whatson.data.PaginatedNotifications
import e.b.i_2
import e.b.o
import okhttp3.ResponseBody

interface NotificationRepository {
    /**
     * Registers a push token and fetches notifications one page at a time.
     */
    fun registerDevice(token: String): o<ResponseBody>
    fun getNotifications(page: Int): i_2<PaginatedNotifications>
}
