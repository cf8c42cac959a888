/*
 * Declares levelled logging calls, two of which take a Throwable along with the message.
 */
package com.brarafen.whatson.logging;

/**
 * General logger
 */
public interface Logger {

    void warn(String message);

    void error(String message, Throwable throwable);

    void info(String message);

    void logFailure(String message, Throwable throwable);

    void debug(String message);
}
