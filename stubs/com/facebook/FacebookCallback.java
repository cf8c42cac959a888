package com.facebook;

/**
 * Stand-in for Facebook login's FacebookCallback (a sign-in service, not rebuilt here): how
 * LoginManager reports the outcome of a login.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
