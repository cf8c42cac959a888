package com.brarafen.whatson.push

import android.annotation.SuppressLint
import com.google.firebase.iid.FirebaseInstanceId
import com.brarafen.whatson.Dependencies

class PushTokenManager {

    companion object {

        @JvmOverloads
        fun register(token: String? = null) {
            if (token != null) registerDevice(token)
            else FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener { registerDevice(it.token) }
                    .addOnFailureListener { logError(it) }
        }

        /**
         * The result is discarded and failures are only logged, with no retry.
         */
        @SuppressLint("CheckResult")
        private fun registerDevice(token: String) {
            Dependencies.INSTANCE.notificationRepository.registerDevice(token = token)
                    .subscribeOn(ioScheduler())
                    .observeOn(mainScheduler())
                    .subscribe(
                            { },
                            { logError(it) }
                    )
        }

    }

}
