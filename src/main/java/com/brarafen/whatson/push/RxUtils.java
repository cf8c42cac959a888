package com.brarafen.whatson.push;

import com.brarafen.whatson.AppState;

public final class RxUtils {

    public static io.reactivex.Scheduler ioScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static io.reactivex.Scheduler mainScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    /**
     * Every stream error is logged under the same fixed message.
     */
    public static void logError(Throwable throwable) {
        AppState.INSTANCE.getLogger().error("Error during RX operation", throwable);
    }

    /**
     * Accepts null, and calls dispose() only when isDisposed() returns false.
     */
    public static void disposeQuietly(io.reactivex.disposables.Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
