package com.facebook;

/**
 * Stand-in for Facebook login's FacebookException (a sign-in service, not rebuilt here).
 */
public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
