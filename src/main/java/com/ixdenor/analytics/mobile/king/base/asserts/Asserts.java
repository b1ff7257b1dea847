/*
 * Gives callers one static check that accepts any object, null included, and returns with no
 * effect on it.
 */
package com.ixdenor.analytics.mobile.king.base.asserts;

public final class Asserts {
    /* Assertions are disabled; this is a no-op. */
    public static void assertValue(Object value){
    }
}
