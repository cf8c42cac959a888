package com.facebook;

import android.content.Intent;

/**
 * Stand-in for Facebook login's CallbackManager (a sign-in service, which is not
 * rebuilt). The stand-in LoginManager answers without an activity result, so there is nothing
 * to pass on here.
 */
public final class CallbackManager {

    private CallbackManager() {
    }

    /**
     * Returns whether the result belonged to a Facebook login; none does here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
