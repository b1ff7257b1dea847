/*
 * Robolectric tests of local notifications. The first test schedules a notification one minute
 * ahead, runs the pending job's extras through LocalNotificationService directly, and checks the
 * posted notification's views and tap intent. The second checks that cancelling one id, and then
 * cancelling all, removes the matching pending jobs. Each test first gives KingSDK the application
 * context, because the scheduler and the notification code both read it from there.
 */
package com.king.notification;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.ksdk.KingSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationSchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);
    private LocalNotificationScheduler scheduler;

    @Before
    public void setUp() {
        System.loadLibrary("chimera");
        KingSDK.init(app, false);
        // Created after init, because the constructor captures KingSDK.getContext().
        scheduler = new LocalNotificationScheduler();
    }

    @Test
    public void scheduledNotificationShowsAtItsTime() throws Exception {
        // Cached importance keeps the app out of the foreground. PushTest shows that a foreground
        // app posts no notification, so this test would find none.
        PushTest.inProcess(app, RunningAppProcessInfo.IMPORTANCE_CACHED);
        scheduler.showNotificationAt(7, "Harvest", "Crops are ready", System.currentTimeMillis() + 60_000,
                "reminder", "p1", "x2", null, null, 0xFF112233);
        JobInfo job = jobs.getPendingJob(7);
        // The delay is time minus now, about 60 000 ms. The 1 000 ms tolerance covers the time
        // between the two currentTimeMillis calls.
        assertEquals(60_000, job.getMinLatencyMillis(), 1_000);

        LocalNotificationService service = Robolectric.buildService(LocalNotificationService.class).create().get();
        // The job is run directly instead of waiting a minute. onStartJob returns true because the
        // work goes on in its own thread.
        assertTrue(service.onStartJob(new JobParameters(null, null, 7, job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // SendMessage runs on the thread onStartJob starts, so the test polls up to 100 times at
        // 50 ms intervals, about five seconds.
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(7) == null; i++)
            Thread.sleep(50);
        Notification notification = shadowOf(notifications).getNotification(7);
        FrameLayout shown = (FrameLayout) notification.contentView.apply(app, new FrameLayout(app));
        TextView title = shown.findViewById(R.id.notification_title);
        assertEquals("Harvest", title.getText().toString());
        // 0xFF112233 was stored as the string #FF112233 and is parsed back to the same colour.
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals("Crops are ready", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
        // msgid carries the scheduler's extraPayload2 argument, which is stored under
        // KEY_MESSAGE_ID2.
        assertEquals("x2", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("msgid"));
    }

    @Test
    public void cancelledNotificationsAreNoLongerPending() {
        for (int id = 7; id <= 9; id++)
            scheduler.showNotificationAt(id, "Title", "Text", System.currentTimeMillis() + 60_000, null, null, null, null, null, 0);
        scheduler.cancelNotification(7);
        // Job ids are notification ids, so cancelling 7 leaves 8 and 9 pending.
        assertNull(jobs.getPendingJob(7));
        assertNotNull(jobs.getPendingJob(8));
        scheduler.cancelAllNotifications();
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }
}
