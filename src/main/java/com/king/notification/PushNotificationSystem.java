/*
 * Declares native callbacks for notification clicks, receipts and device-id registration, plus a
 * three-argument receipt overload.
 */
package com.king.notification;

public class PushNotificationSystem {

    public static native void onNotificationClicked(String title, String body, String id, String date);

    public static native void onNotificationReceived(String title, String body, String id, String date);

    public static native void onDeviceIdRegistered(String id);

    public PushNotificationSystem(){}

    /**
     * Passes an empty string as id and the date as date.
     */
    public static void onNotificationReceived(String title, String body, String date) {
        onNotificationReceived(title, body, "", date);
    }
}
