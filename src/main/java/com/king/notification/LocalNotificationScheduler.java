/*
 * Shows local notifications at a given time: each is kept as a pending job whose extras hold the
 * message fields, and LocalNotificationService shows it through the push message path.
 */
package com.king.notification;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.king.ksdk.KingSDK;

import static com.king.notification.NotificationSchedulerKeys.*;

@UsedByNativeCode
public class LocalNotificationScheduler implements Scheduler {
    private final Context mContext;

    @UsedByNativeCode
    LocalNotificationScheduler() {
        mContext = KingSDK.getContext();
    }

    /** time is in milliseconds since the epoch; a past time shows the notification at once. */
    @Override
    public void showNotificationAt(int notificationId, String title, String message, long time, String notificationType, String payload, String extraPayload2, String imageUrl, String link, int textColor) {
        PersistableBundle stored = new PersistableBundle();
        stored.putInt(KEY_ID.toString(), notificationId);
        stored.putString(KEY_TITLE.toString(), title);
        stored.putString(KEY_MESSAGE.toString(), message);
        stored.putString(KEY_TT.toString(), notificationType);
        stored.putString(KEY_PAYLOAD.toString(), payload);
        stored.putString(KEY_MESSAGE_ID2.toString(), extraPayload2);
        stored.putString(KEY_IMAGE.toString(), imageUrl);
        stored.putString(KEY_LINK.toString(), link);
        stored.putString(KEY_TEXT_COLOR_CODE.toString(), String.format("#%08X", textColor));
        JobInfo job = new JobInfo.Builder(notificationId, new ComponentName(mContext, LocalNotificationService.class))
                .setMinimumLatency(Math.max(0, time - System.currentTimeMillis()))
                .setExtras(stored)
                .build();
        scheduler().schedule(job);
    }

    @Override
    public void cancelNotification(int notificationId) {
        scheduler().cancel(notificationId);
    }

    @Override
    public void cancelAllNotifications() {
        scheduler().cancelAll();
    }

    private JobScheduler scheduler() {
        return mContext.getSystemService(JobScheduler.class);
    }
}
