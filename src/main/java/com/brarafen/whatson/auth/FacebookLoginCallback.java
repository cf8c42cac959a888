package com.brarafen.whatson.auth;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import e.b.j;

/**
 * Passes Facebook login outcomes to the emitter given by FacebookAuthenticator.signIn.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookAuthenticator owner;
    final j emitter;

    FacebookLoginCallback(FacebookAuthenticator owner,
                          j emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.logger.info("Facebook sign up is successful");
        emitter.a(loginResult);
        // Only the success path calls onComplete.
        emitter.onComplete();
    }

    @Override
    public void onCancel() {
        owner.logger.info("Facebook sign up is canceled");
        // Cancellation reaches the emitter as a FacebookException, through the same call that
        // onError uses.
        emitter.a(new FacebookException("Facebook sign up is canceled"));
    }

    @Override
    public void onError(FacebookException exception) {
        owner.logger.error("Error during Facebook sign up", exception);
        emitter.a(exception);
    }
}
