/*
 * Implements Logger with empty bodies, so every message and throwable passed to it is dropped
 * without output.
 */
package com.brarafen.whatson.logging;

public class NoOpLogger implements Logger {

    @Override
    public void warn(String message) {
    }

    @Override
    public void error(String message, Throwable throwable) {
    }

    @Override
    public void info(String message) {
    }

    @Override
    public void logFailure(String message, Throwable throwable) {
    }

    @Override
    public void debug(String message) {
    }
}
