/*
 * Contract for showing a notification at a given time and for cancelling one by id or all of them.
 */
package com.king.notification;

public interface Scheduler {


    void showNotificationAt(int notificationId, String title, String message, long time, String notificationType, String payload, String extraPayload2, String imageUrl, String link, int textColor);

    void cancelNotification(int notificationId);

    void cancelAllNotifications();

}
