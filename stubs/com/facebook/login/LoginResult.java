package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for Facebook login's LoginResult (a sign-in service, not rebuilt here): the access
 * token of a successful login.
 */
public final class LoginResult {

    private final AccessToken accessToken;

    /**
     * Carries only the token; Facebook's LoginResult also carries the recently granted and denied
     * permissions.
     */
    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
