/*
 * Registers this device's push token with the backend through the notification repository.
 * register uses a supplied token directly, or else first asks FirebaseInstanceId for the current
 * one. A failure at either step is only logged.
 */
package com.brarafen.whatson.push

import android.annotation.SuppressLint
import com.google.firebase.iid.FirebaseInstanceId
import com.brarafen.whatson.AppState

class PushTokenManager {

    companion object {

        @JvmOverloads
        fun register(token: String? = null) {
            if (token != null) registerDevice(token)
            else FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener { registerDevice(it.token) }
                    .addOnFailureListener { RxUtils.logError(it) }
        }

        /**
         * The returned subscription is not kept, hence the CheckResult suppression. Success does
         * nothing, and errors are logged.
         */
        @SuppressLint("CheckResult")
        private fun registerDevice(token: String) {
            AppState.INSTANCE.notificationRepository.registerDevice(token = token)
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(
                            { },
                            { RxUtils.logError(it) }
                    )
        }

    }

}
