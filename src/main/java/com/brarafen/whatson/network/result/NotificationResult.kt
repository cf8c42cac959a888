/*
 * Gson maps a notification record onto this class. Fields the JSON leaves out keep their defaults:
 * id stays -1, the strings stay empty, readAt stays null and promotions stays an empty list.
 */
package com.brarafen.whatson.network.result

import com.google.gson.annotations.SerializedName

class NotificationResult {

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("event")
    var event: String = ""

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("read")
    var read: Boolean = false

    @SerializedName("read_at")
    var readAt: String? = null

    @SerializedName("promotions")
    var promotions: List<PromotionResult> = ArrayList()
}
