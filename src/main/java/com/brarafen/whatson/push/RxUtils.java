/*
 * Supplies RxJava schedulers for I/O work and the Android main thread, logs Rx errors through the
 * application logger, and disposes subscriptions.
 */
package com.brarafen.whatson.push;

import com.brarafen.whatson.AppState;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public static Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Takes a single Throwable, so it fits as a method reference wherever an error consumer is
     * expected.
     */
    public static void logError(Throwable throwable) {
        AppState.INSTANCE.getLogger().error("Error during RX operation", throwable);
    }

    /**
     * Accepts null, and calls dispose() only when isDisposed() returns false.
     */
    public static void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
