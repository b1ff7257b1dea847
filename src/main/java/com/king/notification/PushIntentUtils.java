/*
 * Turns received push message bundles and notification-click intents into notification work.
 * SendMessage reads the message fields from the bundle and fills defaults for missing ones. It
 * hands the fields to a Notifier only when visual notifications are enabled and the app is not in
 * the foreground, and in every case it queues a PROCESS entry in NotificationCache. handlePush
 * queues a CLICK entry for click intents instead. Separately, getNextNotifId keeps a rising id
 * counter in default shared preferences, and copyBundleContent copies string and integer values
 * between bundles.
 */
package com.king.notification;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.king.logging.Logging;

import java.util.List;

import static android.content.Context.ACTIVITY_SERVICE;
import static com.king.logging.Logging.logDebug;
import static com.king.logging.Logging.logInfo;
import static com.king.notification.NotificationCache.NotificationType.CLICK;
import static com.king.notification.NotificationCache.NotificationType.PROCESS;
import static com.king.notification.NotificationSchedulerKeys.*;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PushIntentUtils { // Util class for dealing with intents.

    private static final String TAG = PushIntentUtils.class.getSimpleName();

    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";
    /**
     * Base of the id counter: with nothing stored, the first id handed out is one above it, 10001.
     */
    private static final int FIRST_PUSH_NOTIFICATION_ID = 10000;

    private PushIntentUtils() {
    }

    /**
     * Absent strings stay null except four: title falls back to the app label, messageId to "-1",
     * text colour to white, and the visual flag to true.
     */
    public static void SendMessage(Bundle messageData, Service gcmService) {
        Logging.logInfo(TAG, String.format("MESSAGE INTENT %s", messageData.toString()));

        Context context = gcmService.getApplicationContext();

        String title = messageData.getString(KEY_TITLE.toString());
        String message = messageData.getString(KEY_MESSAGE.toString());

        boolean enableVisualNotif = true;

        if(title == null) {
            title = getAppLabel(context);
        }

        // Set custom notification id or 0 for the default
        int notificationId = messageData.getInt(KEY_ID.toString(), 0);
        String notificationType = messageData.getString(KEY_TT.toString());
        String payload = messageData.getString(KEY_PAYLOAD.toString());
        String imageUrl = messageData.getString(KEY_IMAGE.toString());
        String visualNotificationString = messageData.getString(KEY_VISUAL_NOTIFICATION.toString());

        String description = messageData.getString(KEY_MESSAGE2.toString());
        String link = messageData.getString(KEY_LINK.toString());
        String background = messageData.getString(KEY_BACKGROUND.toString());
        int textColor = Color.WHITE; //Default text color is white.

        String sTextColor = messageData.getString(KEY_TEXT_COLOR_CODE.toString());
        // Only a non-null colour string is parsed; if parsing throws IllegalArgumentException (an
        // unknown name, or a NumberFormatException for bad hex), white is kept.
        try {
            if(sTextColor!=null)
                textColor = Color.parseColor(sTextColor);
        } catch (IllegalArgumentException ignored) {}

        // Gives downstream code a non-null id even when the bundle has none.
        String messageId = "-1";
        String messageId_string = messageData.getString(KEY_MESSAGE_ID2.toString());
        if (messageId_string != null) {
            messageId = messageId_string;
        }

        // Boolean.parseBoolean is true only for "true", ignoring case, so any other present value
        // such as "yes" or "1" turns the visual notification off.
        if(visualNotificationString != null) {
            enableVisualNotif = Boolean.parseBoolean(visualNotificationString);
        }

        // The class name comes from the component of the package's launch intent and is passed on
        // to the Notifier.
        String launcherClassName = getActivityClassName(context);
        logInfo(TAG, String.format("GOT %s/%s TYPE %s PAYLOAD %s IMAGE %s", title, message, notificationType, payload, imageUrl));

        if(enableVisualNotif) {
            // A message that arrives while the app is in the foreground shows no system
            // notification, but it still reaches the cache below.
            if(!applicationInForeground(gcmService)) {
                Logging.logInfo(TAG, "Launching system notification.");

                Notifier notifier = new Notifier(context);
                notifier.showNotification(
                        notificationId,
                        launcherClassName,
                        title,
                        message,
                        notificationType,
                        messageId,
                        "",
                        false,
                        imageUrl,
                        background,
                        textColor,
                        description,
                        link,
                        payload);
            }
        }
        // Queued whether or not a notification was shown, tagged PROCESS so it is told apart from
        // the CLICK entries made by handlePush.
        NotificationCache.add(new NotificationCache.OnNotificationRunnable(message, notificationType, payload, messageId, PROCESS));
    }

    private static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    private static String getActivityClassName(Context context) {
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = launcherIntent.getComponent();
        return componentName.getClassName();
    }

    /**
     * Looks only at the first entry returned by getRunningAppProcesses. The result is true only
     * when that entry's process name equals the package name, ignoring case, and its importance is
     * IMPORTANCE_FOREGROUND. An empty list gives false.
     */
    private static boolean applicationInForeground(Service gcmService) {
        ActivityManager activityManager = (ActivityManager) gcmService.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        boolean isInForeground = false;

        // We have no running processes
        if (processes.isEmpty()) {
            isInForeground = false;
        } else if (processes.get(0).processName.equalsIgnoreCase(gcmService.getPackageName()) && processes.get(0).importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            isInForeground = true;
        }

        logDebug(TAG, "applicationInForeground: " + isInForeground);
        return isInForeground;
    }

    /**
     * Only String and Integer values are copied; other types and null values are skipped, and any
     * key already in dst is overwritten.
     */
    public static void copyBundleContent(BaseBundle src, BaseBundle dst) {
        for(String key: src.keySet()) {
            Object value = src.get(key);
            if (value instanceof String) {
                dst.putString(key, (String) value);
            } else if (value instanceof Integer) {
                dst.putInt(key, (Integer) value);
            }
        }
    }

    /**
     * Reads the last stored id, adds one, saves it with apply, which writes asynchronously, and
     * returns it. Successive calls therefore give 10001, 10002, and so on.
     */
    public static int getNextNotifId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int nextId = prefs.getInt(PREFERENCE_LAST_NOTIF_ID, FIRST_PUSH_NOTIFICATION_ID) + 1;
        // Wraps before the counter can overflow: a stored Integer.MAX_VALUE - 1 yields MAX_VALUE,
        // which is replaced by 10000, so the next call returns 10001.
        if (nextId == Integer.MAX_VALUE) nextId = FIRST_PUSH_NOTIFICATION_ID;
        prefs.edit().putInt(PREFERENCE_LAST_NOTIF_ID, nextId).apply();
        return nextId;
    }

    /**
     * Only extras whose int "NOTIFICATION" equals 2 count as a click; getInt returns 0 when the
     * key is absent, so other intents are ignored. The message text is queued as empty.
     */
    public static void handlePush(Intent intent) {
        if (intent.getExtras() != null) {
            int notif_type = intent.getExtras().getInt("NOTIFICATION");

            if (notif_type == 2) {
                logInfo( TAG, "Handling remote notification click");
                String notificationType = intent.getExtras().getString("tt");
                String messageId = intent.getExtras().getString("msgid");
                String payload = intent.getExtras().getString("pl");
                NotificationCache.add(new NotificationCache.OnNotificationRunnable("", notificationType, payload, messageId, CLICK));
            }
        }
    }
}
