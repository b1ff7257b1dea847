/*
 * Robolectric tests of the game activity and its helpers. The activity is launched with the
 * package's launch intent and checked for the splash layered over the game view, its portrait
 * orientation, the lifecycle calls KingSDK logs under its class name, and the splash geometry.
 * callProxy reaches PlatformProxy's private methods by reflection to act as the engine would,
 * removing and showing the splash and setting the frame rate. Other tests cover the hidden WebView
 * that AdTruth adds and the log levels Logging writes.
 */
package com.sollato.apps.farmheroes4;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.king.logging.Logging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChimeraActivityTest {
    /**
     * Each test gets a fresh controller built with the launch intent; nothing runs until a test
     * calls create or setup.
     */
    private final ActivityController<ChimeraActivity> controller = Robolectric.buildActivity(ChimeraActivity.class,
            RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sollato.apps.farmheroes4"));

    private static List<String> logged(String tag) {
        // Gives only the messages, in the order they were logged for that tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Calls a private PlatformProxy method as the engine does. */
    private static Object callProxy(ChimeraActivity activity, String name, Object... args) throws Exception {
        // A new proxy is built around the given activity on every call.
        Constructor<PlatformProxy> constructor = PlatformProxy.class.getDeclaredConstructor(ChimeraActivity.class);
        constructor.setAccessible(true);
        // The first declared method with that name is invoked, so overloads are not told apart,
        // and args must match its parameters or invoke throws.
        for (Method method : PlatformProxy.class.getDeclaredMethods())
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(constructor.newInstance(activity), args);
            }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void launcherIntentStartsGameUnderSplashAndEngineRemovesSplash() throws Exception {
        ChimeraActivity activity = controller.create().get();
        ViewGroup layout = activity.getViewGroup();
        assertTrue(activity.hasSplashScreen());
        assertTrue(activity.minimizesInsteadOfForceQuit());
        assertTrue(activity.getNativeInstance() > 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Both lines are logged during create, with init first, so KingSDK has its context before
        // the launch intent is passed to it.
        assertEquals(List.of("init", "onCreate"), logged("KingSDK"));
        assertSame(layout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Right after create, the layout holds the game view at index 0 and the splash on top of
        // it at index 1.
        assertEquals(2, layout.getChildCount());
        assertSame(activity.getGameView(), layout.getChildAt(0));

        controller.start().resume();
        ChimeraHost.settle(activity);
        // After resume and settling, the splash has been removed, leaving only the game view.
        assertEquals(1, layout.getChildCount());
        assertEquals(60, activity.getTargetFps());
    }

    @Test
    public void splashStretchesBackgroundAndScalesLogo() {
        View splash = controller.create().get().getViewGroup().getChildAt(1);
        List<RectF> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                // Records only the destination rectangles, in draw order: index 0 is the
                // background and index 1 the logo.
                drawn.add(new RectF(dst));
            }
        };
        // On a 1080×1920 portrait view the background fills the view. The logo is 540×270 and
        // centred, spanning x from 270 to 810 and y from 825 to 1095.
        splash.layout(0, 0, 1080, 1920);
        splash.draw(canvas);
        assertEquals(new RectF(0, 0, 1080, 1920), drawn.get(0));
        assertEquals(new RectF(270, 825, 810, 1095), drawn.get(1));

        drawn.clear();
        // In landscape the logo's height is 0.2355 of the 1080 px view height, and it stays
        // centred horizontally at x 960.
        splash.layout(0, 0, 1920, 1080);
        splash.draw(canvas);
        assertEquals(1080 * 0.2355f, drawn.get(1).height(), 0.01f);
        assertEquals(960f, drawn.get(1).centerX(), 0.01f);
    }

    @Test
    public void engineRemovesAndShowsSplashOnceEach() throws Exception {
        ChimeraActivity activity = controller.create().get();
        ViewGroup layout = activity.getViewGroup();
        View splash = layout.getChildAt(1);
        // Removing twice leaves one child, so the second removal is ignored without error, and the
        // removed splash is detached from its parent.
        callProxy(activity, "removeSplashScreen");
        callProxy(activity, "removeSplashScreen");
        ChimeraHost.settle(activity);
        assertEquals(1, layout.getChildCount());
        assertNull(splash.getParent());

        // The splash is shown twice from a non-main thread. After the main looper is idled, the
        // same view is back at index 1 and appears only once.
        Thread engine = new Thread(() -> {
            try {
                callProxy(activity, "showSplashScreen");
                callProxy(activity, "showSplashScreen");
            } catch (Exception e) {
                // Runnable.run cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked.
                throw new AssertionError(e);
            }
        });
        engine.start();
        engine.join();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, layout.getChildCount());
        assertSame(splash, layout.getChildAt(1));
    }

    @Test
    public void engineSetsFrameRateAndGetsActivity() throws Exception {
        ChimeraActivity activity = controller.create().get();
        callProxy(activity, "setTargetFps", 30);
        assertEquals(30, activity.getTargetFps());
        assertSame(activity, callProxy(activity, "getMainActivity"));
    }

    @Test
    public void lifecycleReachesKingSdk() {
        // setup runs create, start, postCreate, resume and visible, so onResume is logged right
        // after onCreate.
        controller.setup();
        controller.newIntent(new Intent());
        Intent request = new Intent("pick");
        controller.get().startActivityForResult(request, 1);
        // -1 is Activity.RESULT_OK, so the logged line reads request code 1 and result code -1.
        shadowOf(controller.get()).receiveResult(request, -1, new Intent());
        // Pause and stop log nothing through KingSDK; only destroy adds a line.
        controller.pause().stop().destroy();
        assertEquals(List.of("init", "onCreate", "onResume", "onNewIntent", "onActivityResult 1 -1", "onDestroy"),
                logged("KingSDK"));
    }

    @Test
    public void adTruthAddsHiddenWebViewAndLoadsUrl() {
        ChimeraActivity activity = controller.create().get();
        AdTruth adTruth = new AdTruth(activity);
        ViewGroup layout = activity.getViewGroup();
        // AdTruth's WebView is the last child added to the activity's layout.
        WebView webView = (WebView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(View.GONE, webView.getVisibility());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        adTruth.firstStart("http://127.0.0.1/first");
        assertEquals("http://127.0.0.1/first", shadowOf(webView).getLastLoadedUrl());
        assertFalse(AdTruth.webViewIsProbablyCorrupt(activity));
    }

    @Test
    public void loggingWritesToAndroidLog() {
        Logging.logInfo("T", "info");
        Logging.logDebug("T", "debug");
        // ShadowLog keeps entries in order, so index 0 is the info call and index 1 the debug
        // call.
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("T").get(0).type);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("T").get(1).type);
        assertEquals(List.of("info", "debug"), logged("T"));
    }
}
