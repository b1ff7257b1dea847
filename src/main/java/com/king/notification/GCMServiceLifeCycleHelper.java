/*
 * Made once, when the engine creates its first PushSystem: from then on the engine is up and
 * NotificationCache hands it what the GCM service and notification taps have queued.
 */
package com.king.notification;

class GCMServiceLifeCycleHelper {
    GCMServiceLifeCycleHelper() {
        NotificationCache.onEngineUp();
    }
}
