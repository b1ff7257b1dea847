/*
 * Declares a checked exception type that adds no fields or constructors beyond the implicit
 * no-argument one.
 */
package com.ixdenor.analytics.mobile.king.base.exception;

public class AnalyticsException extends Exception{
}
