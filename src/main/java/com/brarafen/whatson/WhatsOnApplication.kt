package com.brarafen.whatson

import com.google.android.libraries.places.api.Places
import com.brarafen.whatson.data.RadiusFilter

import d.c.a.c.F

import e.a.a.a.f_2

class WhatsOnApplication : b.p.b_2() {

    override fun onCreate() {
        super.onCreate()
        val builder = d.c.a.a_2.a_3()
        val coreBuilder = F.a_2()
        coreBuilder.a(false)
        builder.a(coreBuilder.a())
        f_2.a(this, builder.a())

        // The guard keeps Places from being initialized a second time if this runs again.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_api_key))
        }
        AppState.init(AppComponentImpl(this))

        // Must follow AppState.init, because locationProvider is read from AppState.
        AppState.locationProvider.setRadius(RadiusFilter.RADIUS_15KM)
    }
}
