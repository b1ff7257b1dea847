/*
 * Receives GCM's RECEIVE broadcast and hands the message to GCMIntentService.
 */
package com.king.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, GCMIntentService.class));
    }
}
