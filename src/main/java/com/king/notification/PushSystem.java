/*
 * Object created and called from native code. It forwards initialization and support checks to
 * GCMSystem and asks its own Notifier whether notifications are enabled.
 */
package com.king.notification;

import com.king.logging.Logging;

@UsedByNativeCode
public class PushSystem {
    private static final String TAG = PushSystem.class.getSimpleName();

    private static GCMServiceLifeCycleHelper mLifeCycleHelper;

    private Notifier mNotifier;

    @UsedByNativeCode
    PushSystem() {
        mNotifier = new Notifier();

        // The lifecycle helper is static, so only the first instance creates it; later instances
        // log and share it.
        if(mLifeCycleHelper == null) {
            mLifeCycleHelper = new GCMServiceLifeCycleHelper();
        } else {
            Logging.logInfo(TAG, "GCMServiceLifeCycleHelper already created");
        }
    }

    @UsedByNativeCode
    public void initialize(String senderId) {
        GCMSystem.initialize(senderId);
    }

    @UsedByNativeCode
    public boolean isSupported() {
        return GCMSystem.isSupported();
    }

    @UsedByNativeCode
    public boolean areNotificationsEnabled() {
        return mNotifier.areNotificationsEnabled();
    }
}
