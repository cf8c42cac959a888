/*
 * Persists app settings in one private SharedPreferences file. Every get reads storage and every
 * set writes it. The user and location are saved as Gson JSON, the radius filter by enum name, and
 * the flag and sort option directly. Writes go through apply, so later reads see them at once
 * while the disk write finishes in the background.
 */
package com.brarafen.whatson.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.RadiusFilter
import com.brarafen.whatson.data.User
import com.brarafen.whatson.data.enums.SortingOption

class SharedAppPreferences(context: Context) : AppPreferences {

    companion object {
        // Shared preference keys
        private const val KEY_PREFS_NAME = "WhatsOn-prefs"
        private const val KEY_USER = "KEY_USER"
        private const val KEY_IS_AGE_CONFIRMED = "KEY_IS_AGE_CONFIRMED"
        private const val KEY_RADIUS_FILTER = "KEY_RADIUS_FILTER"
        private const val KEY_CURRENT_LOCATION = "KEY_CURRENT_LOCATION"
        private const val KEY_SORT_OPTION = "KEY_SORT_OPTION"
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(KEY_PREFS_NAME, Context.MODE_PRIVATE)

    override var user: User?
        get() = getJson(KEY_USER, User::class.java)
        set(value) {
            // Setting null removes the stored user; ApiErrorInterceptor does this on an
            // unauthorized response.
            putJson(KEY_USER, value)
        }

    override var isAgeConfirmed: Boolean
        get() = preferences.getBoolean(KEY_IS_AGE_CONFIRMED, false)
        set(value) {
            putBoolean(KEY_IS_AGE_CONFIRMED, value)
        }

    override var radiusFilter: RadiusFilter = RadiusFilter.NONE
        get() {
            val name = preferences.getString(KEY_RADIUS_FILTER, RadiusFilter.NONE.name)!!
            // valueOf throws IllegalArgumentException if the stored name matches no RadiusFilter
            // constant, for example after a constant is renamed.
            return RadiusFilter.valueOf(name)
        }
        set(value) {
            field = value
            putString(KEY_RADIUS_FILTER, value.name)
        }

    override var currentLocation: LatLng?
        get() = getJson(KEY_CURRENT_LOCATION, LatLng::class.java)
        set(value) {
            putJson(KEY_CURRENT_LOCATION, value)
        }

    override var sortOption: String
        get() = preferences.getString(KEY_SORT_OPTION, SortingOption.NEAREST)!!
        set(value) {
            putString(KEY_SORT_OPTION, value)
        }

    private fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun putJson(key: String, value: Any?) {
        // A null value goes to putString as null, which SharedPreferences treats as removing the
        // key, so getJson then returns null.
        return putString(key, value?.let { Gson().toJson(it) })
    }

    private fun <T> getJson(key: String, clazz: Class<T>): T? {
        val jsonString = preferences.getString(key, null)
        // Returns null when the key is absent; otherwise Gson builds a new object from the stored
        // JSON.
        return jsonString?.let { Gson().fromJson(it, clazz) }
    }

    private fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
