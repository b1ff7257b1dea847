/*
 * Turns a received push message into notification work, on the service's worker thread.
 */
package com.king.notification;

import android.app.IntentService;
import android.content.Intent;

public class GCMIntentService extends IntentService {
    public GCMIntentService() {
        super(GCMIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null)
            PushIntentUtils.SendMessage(intent.getExtras(), this);
    }
}
