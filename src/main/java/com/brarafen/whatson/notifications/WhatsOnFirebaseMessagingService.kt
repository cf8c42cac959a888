/*
 * Turns incoming Firebase data messages into high-priority system notifications that open
 * NotificationsActivity, and passes refreshed push tokens to PushTokenManager. onMessageReceived
 * parses the nested JSON under the "data" key into PushNotificationData, uses its title and text,
 * and posts the notification through a single channel. Nothing is posted when the stored
 * preferences hold no current location, or when the message is null or carries no data.
 */
package com.brarafen.whatson.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.brarafen.whatson.AppState
import com.brarafen.whatson.R
import com.brarafen.whatson.push.PushTokenManager
import com.brarafen.whatson.ui.notifications.NotificationsActivity
import org.json.JSONObject

class WhatsOnFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The builder and the channel created on Android O and later both use this id, so
     * notifications are posted into that channel.
     */
    private val channelId = "promotions"

    override fun onMessageReceived(message: RemoteMessage?) {
        if (AppState.INSTANCE.preferences.currentLocation != null && message != null && !message.data.isEmpty()) {

            // The back stack puts the declared parents of NotificationsActivity beneath it, so
            // pressing Back from the opened screen moves up through the app.
            val intentBuilder = TaskStackBuilder.create(this)
            intentBuilder.addParentStack(NotificationsActivity::class.java)
            intentBuilder.addNextIntent(NotificationsActivity.newIntent(this))
            // With the fixed request code 100 and FLAG_UPDATE_CURRENT, every notification shares
            // one PendingIntent, and the latest message replaces its extras.
            val pendingIntent = intentBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT)

            val notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationBuilder.setSmallIcon(R.drawable.whatson_logo)
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.whatson_logo))
            // Replaced below by data.title, even when that title is null.
            notificationBuilder.setContentTitle(getString(R.string.app_name))
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
            AppState.INSTANCE.logger.info("Notification message data payload: ${message.data}")
            // The "data" entry holds a JSON string. It is parsed with JSONObject and serialized
            // again before Gson reads it, so malformed JSON throws JSONException here.
            val json = JSONObject(message.data["data"]).toString()
            // The JSON key "body" maps to message. The event and count fields are parsed but not
            // used here.
            val data = Gson().fromJson(json, PushNotificationData::class.java)
            notificationBuilder.setContentTitle(data.title)
            notificationBuilder.setContentText(data.message)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O. Creating a channel that already
            // exists is allowed, so this runs for every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val promoChannel = NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(promoChannel)
            }

            val notification = notificationBuilder.build()
            // The id is the current time in milliseconds truncated to an Int, so each message
            // normally gets its own notification instead of replacing the previous one.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }

    /**
     * Gson target for the nested JSON carried under the "data" key.
     */
    data class PushNotificationData(
            @SerializedName("title") val title: String? = null,
            @SerializedName("body") val message: String? = null,
            @SerializedName("event") val event: String? = null,
            @SerializedName("count") val count: Int = 0,
            @SerializedName("unread_notifications_count") val unreadNotificationsCount: Int = 0)

    /**
     * Called when Firebase issues a new token. A non-null token is registered with the backend
     * right away, and a null token is ignored.
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (token != null) {
            AppState.INSTANCE.logger.info("Push notifications token is refreshed")
            PushTokenManager.register(token = token)
        }
    }
}
