/*
 * Generic notification record whose payload type T is set by the caller; id starts at -1 and all
 * dates at null.
 */
package com.brarafen.whatson.data

import java.util.Date

class Notification<T> {
    var id: Long = -1
    var event: String = ""
    var read: Boolean = false
    var notificationObject: T? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var readAt: Date? = null
}
