/*
 * Registers the app with the GCM client away from the UI thread and hands the registration id to
 * the engine. Push messages are supported where Google Play services is installed.
 */
package com.king.notification;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.king.ksdk.KingSDK;
import com.king.logging.Logging;

import java.io.IOException;

final class GCMSystem {
    private static final String TAG = GCMSystem.class.getSimpleName();
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GCMSystem() {
    }

    static void initialize(final String senderId) {
        final Context context = KingSDK.getContext();
        new Thread(() -> {
            try {
                String registrationId = GoogleCloudMessaging.getInstance(context).register(senderId);
                Logging.logInfo(TAG, "Registered: " + registrationId);
                PushNotificationSystem.onDeviceIdRegistered(registrationId);
            } catch (IOException e) {
                Logging.logInfo(TAG, "Registration failed: " + e.getMessage());
            }
        }).start();
    }

    static boolean isSupported() {
        try {
            KingSDK.getContext().getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
