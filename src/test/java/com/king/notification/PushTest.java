/*
 * End-to-end Robolectric tests of the push path. A GCM broadcast goes through GCMReceiver to
 * GCMIntentService, which posts a notification and queues a received entry, and a launcher intent
 * carrying tap extras queues a click. Creating a PushSystem releases the queue to
 * PushNotificationSystem, whose calls appear on System.out as lines starting with "engine: ".
 * setUp resets the static NotificationCache and PushSystem state by reflection so each test begins
 * with the engine down, and captures System.out until tearDown restores it. Process importance
 * decides whether a received message is shown.
 */
package com.king.notification;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.ksdk.KingSDK;
import com.sollato.apps.farmheroes4.ChimeraActivity;
import com.sollato.apps.farmheroes4.Manifest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.king.notification.NotificationCache.NotificationType.PROCESS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    @Before
    public void setUp() {
        System.loadLibrary("chimera");
        KingSDK.init(app, false);
        System.setOut(new PrintStream(printed, true));
        // NotificationCache state is static and outlives a test, so it is reset by reflection: the
        // engine is marked down and queued entries are dropped.
        ReflectionHelpers.setStaticField(NotificationCache.class, "sEngineUp", false);
        ReflectionHelpers.<List<?>>getStaticField(NotificationCache.class, "sPending").clear();
        // With the helper cleared, the next new PushSystem() counts as the first and brings the
        // engine up again.
        ReflectionHelpers.setStaticField(PushSystem.class, "mLifeCycleHelper", null);
        // Service importance is below foreground, so received messages are shown unless a test
        // changes it.
        inProcess(app, RunningAppProcessInfo.IMPORTANCE_SERVICE);
    }

    /** Makes the app's own process the one running, with this importance. */
    static void inProcess(Application app, int importance) {
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        // Replaces the whole list, so the app's process is the only one ActivityManager reports.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    @After
    public void tearDown() {
        System.setOut(systemOut);
    }

    /** What the engine stand-in printed. */
    private String engineOutput() {
        // Only lines with this prefix count, so other printing does not disturb the comparisons.
        // Matching lines are joined with newlines in the order they were printed.
        return printed.toString().lines().filter(line -> line.startsWith("engine: ")).collect(Collectors.joining("\n"));
    }

    /** Delivers a GCM message as Android does and gives the notification it posted, if any. */
    private Notification receive(Bundle message) {
        // Receivers must hold C2D_MESSAGE to get this broadcast. Idling the main looper runs
        // GCMReceiver.onReceive, which starts GCMIntentService.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtras(message), Manifest.permission.C2D_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not run started services by itself, so the started intent is taken and
        // handled here, which makes onHandleIntent synchronous on the test thread.
        Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Returns the most recently posted notification, or null if the message posted none.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    private static Bundle message(String... fields) {
        Bundle bundle = new Bundle();
        // Fields come as key, value pairs; an odd count would read past the end and throw.
        for (int i = 0; i < fields.length; i += 2)
            bundle.putString(fields[i], fields[i + 1]);
        return bundle;
    }

    /**
     * tt and pl are fixed, so only the NOTIFICATION marker and msgid vary between taps.
     */
    private static Intent tap(int notification, String messageId) {
        return new Intent().putExtra("NOTIFICATION", notification).putExtra("tt", "reminder")
                .putExtra("msgid", messageId).putExtra("pl", "p1");
    }

    @Test
    public void supportFollowsPlayServices() {
        // A fresh Robolectric environment has no package named like Play services installed, so
        // support is false until one is added.
        assertFalse(new PushSystem().isSupported());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        assertTrue(new PushSystem().isSupported());
    }

    @Test
    public void registrationIdReachesEngine() throws Exception {
        new PushSystem().initialize("sender-1");
        // Registration runs on GCMSystem's own thread, so the test polls for up to about five
        // seconds.
        for (int i = 0; i < 100 && engineOutput().isEmpty(); i++)
            Thread.sleep(50);
        // The id is checked only for shape: 36 lowercase hex digits and hyphens, in brackets after
        // the callback name.
        Matcher id = Pattern.compile("engine: onDeviceIdRegistered\\[([0-9a-f-]{36})]").matcher(engineOutput());
        assertTrue(id.find());
    }

    @Test
    public void notificationsEnabledFollowsSystem() {
        shadowOf(notifications).setNotificationsEnabled(false);
        assertFalse(new PushSystem().areNotificationsEnabled());
        shadowOf(notifications).setNotificationsEnabled(true);
        assertTrue(new PushSystem().areNotificationsEnabled());
    }

    @Test
    public void pushMessageShowsNotificationAndReachesEngine() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG served from a local HTTP server on a free port gives loadBitmap real bytes to
        // decode for both the image and the background.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        Notification notification;
        try {
            notification = receive(message("title", "Harvest", "message", "Crops are ready", "tt", "reminder",
                    "pl", "p1", "msgid", "m1", "image", url + "/image.png", "background", url + "/background.png",
                    "textColor", "#FF00FF00", "message2", "Come back"));
        } finally {
            // Stopped in finally so the port is released even if receiving throws. The images have
            // already been read because receive handles the intent on this thread.
            server.stop(0);
        }
        // The message carries no id field, so the notification id comes from the counter, which
        // gives 10001 here.
        assertSame(notification, shadowOf(notifications).getNotification(10001));
        assertEquals(app.getString(R.string.notification_channel_name),
                notifications.getNotificationChannel(notification.getChannelId()).getName());
        View small = notification.contentView.apply(app, new FrameLayout(app));
        TextView title = small.findViewById(R.id.notification_title);
        assertEquals("Harvest", title.getText().toString());
        // The textColor string #FF00FF00 is parsed to the int 0xFF00FF00 and applied to the title.
        assertEquals(0xFF00FF00, title.getCurrentTextColor());
        assertNotNull(((ImageView) small.findViewById(R.id.notification_image)).getDrawable());
        assertNotNull(((ImageView) small.findViewById(R.id.notification_background)).getDrawable());
        View large = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Come back", ((TextView) large.findViewById(R.id.text2)).getText().toString());

        // The tap targets the launcher activity, with the extras handlePush reads.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChimeraActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("NOTIFICATION", 0));
        assertEquals(List.of("reminder", "m1", "p1"), List.of(tap.getStringExtra("tt"), tap.getStringExtra("msgid"), tap.getStringExtra("pl")));

        // Nothing has reached the engine until here. The received entry waited in
        // NotificationCache, and it is delivered when the first PushSystem brings the engine up.
        new PushSystem();
        assertEquals("engine: onNotificationReceived[Crops are ready, reminder, p1, m1]", engineOutput());
        // The three-argument overload reports an empty third field between its second and third
        // arguments.
        PushNotificationSystem.onNotificationReceived("Hi", "Body", "2026-12-24");
        assertTrue(engineOutput().endsWith("engine: onNotificationReceived[Hi, Body, , 2026-12-24]"));
    }

    @Test
    public void missingFieldsAndBadColourFallBackToDefaults() {
        // With no title the notification uses a default title. An unparseable colour falls back to
        // white, and a missing msgid becomes "-1" in the tap intent.
        Notification notification = receive(message("message", "Hi", "textColor", "not-a-colour"));
        assertEquals("Chimera", notification.extras.getString(Notification.EXTRA_TITLE));
        View small = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(Color.WHITE, ((TextView) small.findViewById(R.id.notification_title)).getCurrentTextColor());
        assertEquals("-1", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("msgid"));
    }

    @Test
    public void hiddenOrForegroundMessageShowsNothingButReachesEngine() {
        // visual set to false suppresses the notification, but the message still queues a received
        // entry.
        assertNull(receive(message("message", "Hidden", "visual", "false")));
        // In the foreground nothing is posted either, and the entry is still queued.
        inProcess(app, RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertNull(receive(message("message", "Foreground")));
        new PushSystem();
        // Missing tt, pl and msgid are reported as null, null and -1.
        assertEquals("engine: onNotificationReceived[Hidden, null, null, -1]\n"
                + "engine: onNotificationReceived[Foreground, null, null, -1]", engineOutput());
    }

    @Test
    public void tapOpensActivityAndReachesEngine() {
        new PushSystem();
        // The engine is up before the activity is created, so taps are delivered at once. Both
        // onCreate and onNewIntent pass their intent through KingSDK to handlePush.
        ActivityController<ChimeraActivity> controller = Robolectric.buildActivity(ChimeraActivity.class,
                tap(2, "m1").setClass(app, ChimeraActivity.class)).create();
        controller.newIntent(tap(2, "m2"));
        // A NOTIFICATION value of 1, and an intent with no extras, reach handlePush but produce no
        // engine call.
        controller.newIntent(tap(1, "m3"));
        controller.newIntent(new Intent());
        // Clicks report an empty message, then tt, pl and msgid.
        assertEquals("engine: onNotificationClicked[, reminder, p1, m1]\n"
                + "engine: onNotificationClicked[, reminder, p1, m2]", engineOutput());
    }

    @Test
    public void cacheReachesEngineOnceWhenItIsUp() {
        // The engine is down, so both the tap and the PROCESS entry are held and nothing is
        // printed yet.
        PushIntentUtils.handlePush(tap(2, "m1"));
        NotificationCache.add(new NotificationCache.OnNotificationRunnable("Hi", "reminder", "p1", "m2", PROCESS));
        assertEquals("", engineOutput());
        new PushSystem();
        // The second PushSystem does not bring the engine up again, so each entry is printed once,
        // in the order it was queued.
        new PushSystem();
        assertEquals("engine: onNotificationClicked[, reminder, p1, m1]\n"
                + "engine: onNotificationReceived[Hi, reminder, p1, m2]", engineOutput());
    }

    @Test
    public void notificationIdWrapsBeforeOverflow() {
        // The counter is stored just below Integer.MAX_VALUE. The next id wraps to 10000 instead
        // of overflowing, and counting continues from there.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("PREFERENCE_LAST_NOTIF_ID", Integer.MAX_VALUE - 1).commit();
        assertEquals(10000, PushIntentUtils.getNextNotifId(app));
        assertEquals(10001, PushIntentUtils.getNextNotifId(app));
    }
}
