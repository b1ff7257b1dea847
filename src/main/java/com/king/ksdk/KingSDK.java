/*
 * Receives the main activity's lifecycle and keeps the application context for the notification
 * classes. Intents from onCreate and onNewIntent go to PushIntentUtils.handlePush, so a
 * notification tap is queued for the engine.
 */
package com.king.ksdk;

import android.content.Context;
import android.content.Intent;

import com.king.notification.PushIntentUtils;

import static com.king.logging.Logging.logDebug;

public final class KingSDK {
    private static final String TAG = KingSDK.class.getSimpleName();

    private static Context sContext;

    private KingSDK() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
        logDebug(TAG, "init");
    }

    public static Context getContext() {
        return sContext;
    }

    public static void onCreate(Intent intent) {
        logDebug(TAG, "onCreate");
        PushIntentUtils.handlePush(intent);
    }

    public static void onNewIntent(Intent intent) {
        logDebug(TAG, "onNewIntent");
        PushIntentUtils.handlePush(intent);
    }

    public static void onResume() {
        logDebug(TAG, "onResume");
    }

    public static void onDestroy() {
        logDebug(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
