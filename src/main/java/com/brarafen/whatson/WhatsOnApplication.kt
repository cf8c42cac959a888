/*
 * Sets up app-wide services once at process start: crash reporting through Fabric, then Places
 * with the key from resources, then the shared AppState, whose preferences get a default search
 * radius.
 */
package com.brarafen.whatson

import com.google.android.libraries.places.api.Places
import com.brarafen.whatson.data.RadiusFilter
import androidx.multidex.MultiDexApplication

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore

import io.fabric.sdk.android.Fabric

class WhatsOnApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        val builder = Crashlytics.Builder()
        val coreBuilder = CrashlyticsCore.Builder()
        // Keeps crash reporting on; passing true here would turn CrashlyticsCore off.
        coreBuilder.disabled(false)
        builder.core(coreBuilder.build())
        Fabric.with(this, builder.build())

        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_api_key))
        }
        AppState.INSTANCE.init(AppComponentImpl(this))

        // Must follow AppState.INSTANCE.init, because the preferences are read from AppState.
        AppState.INSTANCE.preferences.radiusFilter = RadiusFilter.RADIUS_15KM
    }
}
