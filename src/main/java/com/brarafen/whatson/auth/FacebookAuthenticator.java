/*
 * Turns the Facebook SDK login flow into an RxJava Observable that emits one LoginResult or an
 * error. Each subscription to signIn registers a FacebookLoginCallback with the same
 * CallbackManager. It then starts a login that asks for the public profile and email read
 * permissions.
 */
package com.brarafen.whatson.auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.logging.Logger;

import io.reactivex.Observable;

import java.util.Arrays;

public class FacebookAuthenticator {

    private final Activity activity;
    final Logger logger;
    private CallbackManager callbackManager;

    public FacebookAuthenticator(Activity activity) {
        this.activity = activity;
        this.logger = AppState.INSTANCE.getLogger();
        this.callbackManager = CallbackManager.Factory.create();
    }

    public Observable<LoginResult> signIn() {
        return Observable.create((emitter) -> {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(callbackManager, new FacebookLoginCallback(this, emitter));
            loginManager.logInWithReadPermissions(
                    activity, Arrays.asList("public_profile", "email"));
        });
    }

    /**
     * The hosting activity must forward its result here, because the CallbackManager is what
     * dispatches it to the registered callback; without this the Observable never emits.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


}
