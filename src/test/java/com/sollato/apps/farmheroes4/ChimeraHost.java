/*
 * The start, not a test: plays Android's part under Robolectric. It opens the launcher activity
 * from a launcher intent, lets the engine stand-in run, and prints what the activity shows.
 */
package com.sollato.apps.farmheroes4;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChimeraHost {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(ChimeraHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ChimeraActivity activity = (ChimeraActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(ChimeraActivity.class), launch).setup().get();
        settle(activity);
        ViewGroup layout = activity.getViewGroup();
        System.out.println("host: " + activity.getLocalClassName() + " shows " + layout.getChildCount() + " view(s): "
                + (layout.getChildCount() > 1 ? "splash over the game view" : "the game view, splash removed")
                + "; target fps " + activity.getTargetFps());
    }

    /** Waits until the game thread has run what is queued, then runs what it posted to the UI thread. */
    static void settle(ChimeraActivity activity) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        activity.runOnGameThread(latch::countDown);
        latch.await();
        shadowOf(activity.getMainLooper()).idle();
    }
}
