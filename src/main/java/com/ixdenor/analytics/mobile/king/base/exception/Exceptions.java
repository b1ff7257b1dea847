/*
 * Offers one static reporting call that takes any Exception and returns without rethrowing or
 * recording it.
 */
package com.ixdenor.analytics.mobile.king.base.exception;

public final class Exceptions {

    /* Exceptions are silently ignored. */
    public static void report(Exception exception) {
    }
}
