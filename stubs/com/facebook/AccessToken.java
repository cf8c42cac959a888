package com.facebook;

/**
 * Stand-in for Facebook login's AccessToken (a sign-in service, not rebuilt here): the token the
 * stand-in LoginManager read from the facebook.token system property.
 */
public final class AccessToken {

    private final String token;

    /**
     * Takes only the token string; Facebook's AccessToken also needs an application id, a user id
     * and permissions.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
