package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for Facebook login's LoginManager (a sign-in service, which is not
 * rebuilt). A login succeeds with the token in the system property "facebook.token" and is
 * cancelled when that property is not set. The outcome reaches the registered callback on the
 * main thread.
 */
public final class LoginManager {

    static final String TOKEN_PROPERTY = "facebook.token";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A later registration replaces the earlier callback.
     */
    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) {
            throw new FacebookException("callbackManager must not be null");
        }
        this.callback = callback;
    }

    /**
     * The activity and permissions are ignored; Facebook's LoginManager starts its login activity
     * asking for those permissions.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target;
        synchronized (this) {
            target = callback;
        }
        final String token = System.getProperty(TOKEN_PROPERTY);
        // Facebook delivers the outcome through CallbackManager.onActivityResult. Here it is
        // posted to the main looper, so the callback runs only when that looper runs, and a
        // callback registered after this call is not used.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (token == null || token.isEmpty()) {
                target.onCancel();
            } else {
                target.onSuccess(new LoginResult(new AccessToken(token)));
            }
        });
    }
}
