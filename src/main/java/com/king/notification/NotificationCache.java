/*
 * Holds received and clicked notifications until the engine is up, then hands each to it once:
 * PROCESS entries through onNotificationReceived, CLICK entries through onNotificationClicked.
 */
package com.king.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * sPending and sEngineUp are guarded by the class lock that add and onEngineUp take. An entry
 * added from another thread while onEngineUp drains waits for the lock and then runs directly, so
 * it is not lost.
 */
public final class NotificationCache {
    public enum NotificationType { CLICK, PROCESS }

    private static final List<OnNotificationRunnable> sPending = new ArrayList<>();
    /**
     * False until onEngineUp runs, and no method here sets it back, so every later add runs its
     * entry at once on the caller's thread.
     */
    private static boolean sEngineUp;

    private NotificationCache() {
    }

    public static synchronized void add(OnNotificationRunnable runnable) {
        if (sEngineUp)
            runnable.run();
        else
            sPending.add(runnable);
    }

    /** Called once the engine has created its push system. */
    static synchronized void onEngineUp() {
        // Set before draining so that a runnable which calls add itself runs at once. Otherwise it
        // would be appended to the list being iterated, and the loop would throw
        // ConcurrentModificationException.
        sEngineUp = true;
        for (OnNotificationRunnable runnable : sPending)
            runnable.run();
        // The list is cleared only after every entry has run, so a second onEngineUp finds nothing
        // left and no entry is delivered twice.
        sPending.clear();
    }

    public static class OnNotificationRunnable implements Runnable {
        private final String mMessage;
        private final String mNotificationType;
        private final String mPayload;
        private final String mMessageId;
        private final NotificationType mType;

        public OnNotificationRunnable(String message, String notificationType, String payload, String messageId, NotificationType type) {
            mMessage = message;
            mNotificationType = notificationType;
            mPayload = payload;
            mMessageId = messageId;
            mType = type;
        }

        @Override
        public void run() {
            // Any type other than CLICK, that is PROCESS or null, is reported as received.
            if (mType == NotificationType.CLICK)
                PushNotificationSystem.onNotificationClicked(mMessage, mNotificationType, mPayload, mMessageId);
            else
                PushNotificationSystem.onNotificationReceived(mMessage, mNotificationType, mPayload, mMessageId);
        }
    }
}
