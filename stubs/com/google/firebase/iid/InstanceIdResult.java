package com.google.firebase.iid;

/**
 * Stand-in for Firebase's InstanceIdResult (the push server cannot be reached): holds the token
 * that FirebaseInstanceId made for this process.
 */
public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
