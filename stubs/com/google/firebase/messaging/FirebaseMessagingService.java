package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase messaging's service (the push server cannot be reached): subclasses
 * receive what is passed to onMessageReceived and onNewToken.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Nothing in this stub calls these; Firebase calls them on delivery.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
