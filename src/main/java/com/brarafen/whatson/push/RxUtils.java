package com.brarafen.whatson.push;

import com.brarafen.whatson.AppState;

public final class RxUtils {

    public static e.b.n ioScheduler() {
        return e.b.h.b_2.b();
    }

    public static e.b.n mainScheduler() {
        return e.b.a.b.b_2.a();
    }

    /**
     * Every stream error is logged under the same fixed message.
     */
    public static void logError(Throwable throwable) {
        AppState.INSTANCE.getSessionManager().logError("Error during RX operation", throwable);
    }

    /**
     * Accepts null, and calls i() only when h() returns false.
     */
    public static void disposeQuietly(e.b.b.b_2 disposable) {
        if (disposable != null && !disposable.h()) {
            disposable.i();
        }
    }

}
