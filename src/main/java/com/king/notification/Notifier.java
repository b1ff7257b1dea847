/*
 * Posts a push or local notification with the king_notification layouts on the app's channel, and
 * tells whether the user lets the app show notifications. A tap opens the launcher activity with
 * the extras that PushIntentUtils.handlePush reads.
 */
package com.king.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.king.ksdk.KingSDK;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * showNotification reads image URLs synchronously on the calling thread, so it has to run off the
 * main thread.
 */
public class Notifier {
    private static final String CHANNEL_ID = "game";

    /**
     * The no-argument constructor takes the context stored by KingSDK.init, which is null if init
     * has not run yet.
     */
    private final Context mContext;

    public Notifier() {
        this(KingSDK.getContext());
    }

    public Notifier(Context context) {
        mContext = context;
    }

    public boolean areNotificationsEnabled() {
        return mContext.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    /** sound, ongoing and link are passed on by the senders but not used here. */
    public void showNotification(int notificationId, String launcherClassName, String title, String message,
                                 String notificationType, String messageId, String sound, boolean ongoing,
                                 String imageUrl, String background, int textColor, String description,
                                 String link, String payload) {
        // An id of 0 asks for a generated one. PushIntentUtils.getNextNotifId supplies the next
        // value of a stored counter, which PushTest shows wrapping to 10000 instead of
        // overflowing.
        if (notificationId == 0)
            notificationId = PushIntentUtils.getNextNotifId(mContext);

        NotificationManager manager = mContext.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists updates its name and description, so creating
        // it on every call keeps the channel in place before notify.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                mContext.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(mContext.getString(R.string.notification_channel_description));
        manager.createNotificationChannel(channel);

        // These extras are what PushIntentUtils.handlePush reads on a tap. A NOTIFICATION value of
        // 2 marks a notification tap; PushTest shows that a value of 1 reaches the engine as
        // nothing.
        Intent tap = new Intent().setClassName(mContext, launcherClassName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("NOTIFICATION", 2)
                .putExtra("tt", notificationType)
                .putExtra("msgid", messageId)
                .putExtra("pl", payload);

        // Each image is fetched once and shared by both layouts. A null or unreadable URL leaves
        // that ImageView unset.
        Bitmap image = loadBitmap(imageUrl);
        Bitmap backgroundImage = loadBitmap(background);
        // Only the expanded layout shows the description, in text2. On the push path it holds the
        // message2 field, as PushTest checks.
        RemoteViews large = views(R.layout.king_notification_large, title, message, textColor, image, backgroundImage);
        large.setTextViewText(R.id.text2, description);
        large.setTextColor(R.id.text2, textColor);

        // The PendingIntent request code is the notification id, so notifications with different
        // ids keep separate tap extras. FLAG_UPDATE_CURRENT replaces the extras when the same id
        // is used again.
        Notification notification = new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setCustomContentView(views(R.layout.king_notification_small, title, message, textColor, image, backgroundImage))
                .setCustomBigContentView(large)
                .setContentIntent(PendingIntent.getActivity(mContext, notificationId, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // Posting with an id that is already showing replaces that notification.
        manager.notify(notificationId, notification);
    }

    /**
     * Fills the title, text, colour and images that the small and large layouts share.
     */
    private RemoteViews views(int layout, String title, String message, int textColor, Bitmap image, Bitmap background) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), layout);
        views.setTextViewText(R.id.notification_title, title);
        views.setTextViewText(R.id.notification_text, message);
        views.setTextColor(R.id.notification_title, textColor);
        views.setTextColor(R.id.notification_text, textColor);
        if (image != null)
            views.setImageViewBitmap(R.id.notification_image, image);
        if (background != null)
            views.setImageViewBitmap(R.id.notification_background, background);
        return views;
    }

    /** Gives null for no url or one that cannot be read. */
    private static Bitmap loadBitmap(String url) {
        if (url == null)
            return null;
        // MalformedURLException is an IOException, so a bad URL also gives null. Bytes that
        // BitmapFactory cannot decode make decodeStream return null without throwing.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
