/*
 * Thin static facade over Timber. Each level method passes its message, format arguments and
 * optional throwable straight to the matching Timber call, so where output goes depends on the
 * Timber trees the app has planted. init does nothing.
 */
package com.vn.quanonex.mapviet.utils;

import timber.log.Timber;

public class AppLogger {
    public static void init() {
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable throwable, String message, Object... args) {
        Timber.d(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(Throwable throwable, String message, Object... args) {
        Timber.i(throwable, message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable throwable, String message, Object... args) {
        Timber.w(throwable, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    public static void v(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void v(Throwable throwable, String message, Object... args) {
        Timber.v(throwable, message, args);
    }

    /**
     * Joins each argument's String.valueOf form, each followed by a '|', and logs the result at
     * debug level with an empty argument array. For example, (1, null, "a") logs "1|null|a|", and
     * an empty call logs an empty string.
     */
    public static void d2(Object... object) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : object) {
            sb.append(String.valueOf(obj)).append('|');
        }
        AppLogger.d(sb.toString(), new Object[0]);
    }
}
