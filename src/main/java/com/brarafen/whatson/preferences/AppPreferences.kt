/*
 * Contract for the app's persisted settings, exposed as properties so callers stay independent of
 * the storage behind them.
 */
package com.brarafen.whatson.preferences

import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.RadiusFilter
import com.brarafen.whatson.data.User

interface AppPreferences {

    var user: User?

    var isAgeConfirmed: Boolean

    var radiusFilter: RadiusFilter

    var currentLocation: LatLng?

    var sortOption: String
}
