/*
 * Base for activities: each one gets the shared logger on creation and, unless a subclass opts
 * out, closes itself when an UnauthorizedEvent arrives on the app event bus. The subscription made
 * in onCreate is disposed in onDestroy, and small helpers show toasts and hide the soft keyboard.
 */
package com.brarafen.whatson.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.bus.event.UnauthorizedEvent;
import com.brarafen.whatson.push.RxUtils;
import com.brarafen.whatson.logging.Logger;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {
    protected Logger logger;
    private Disposable subscription;

    static {
        // Runs once when the class loads, before any activity inflates vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Finishes this activity whenever the event is posted
    private void subscribeAndFinish() {
        // observeOn moves delivery to the main thread because finish must run there; an error goes
        // to RxUtils.logError and ends the subscription.
        subscription = AppState.INSTANCE.getEventBus().observeEvents(UnauthorizedEvent.class)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(v -> this.finish(), RxUtils::logError);
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so logger is still null in any code that runs before this
        // point.
        logger = AppState.INSTANCE.getLogger();
        if (shouldSubscribeOnCreate()) {
            subscribeAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; subscription is still null here when
        // shouldSubscribeOnCreate returned false.
        RxUtils.disposeQuietly(subscription);
        super.onDestroy();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses return false to stay open when an UnauthorizedEvent is posted.
     */
    protected boolean shouldSubscribeOnCreate() {
        return true;
    }
}
