/*
 * Bridges Facebook SDK login callbacks to the RxJava emitter of one signIn subscription, logging
 * each outcome through the owner's logger.
 */
package com.brarafen.whatson.auth;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import io.reactivex.ObservableEmitter;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookAuthenticator owner;
    final ObservableEmitter emitter;

    FacebookLoginCallback(FacebookAuthenticator owner,
                          ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.logger.info("Facebook sign up is successful");
        // Success emits the single result and then completes the stream.
        emitter.onNext(loginResult);
        emitter.onComplete();
    }

    @Override
    public void onCancel() {
        owner.logger.info("Facebook sign up is canceled");
        // A cancel is reported as an error carrying a FacebookException, so subscribers see
        // success only through onNext and must handle cancel in their error path.
        emitter.onError(new FacebookException("Facebook sign up is canceled"));
    }

    @Override
    public void onError(FacebookException exception) {
        owner.logger.error("Error during Facebook sign up", exception);
        emitter.onError(exception);
    }
}
