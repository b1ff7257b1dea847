/*
 * Runs a due local notification job: the stored fields become a message bundle that goes through
 * PushIntentUtils.SendMessage off the main thread, as a push message does.
 */
package com.king.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;

public class LocalNotificationService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Bundle message = new Bundle();
        PushIntentUtils.copyBundleContent(params.getExtras(), message);
        new Thread(() -> {
            PushIntentUtils.SendMessage(message, this);
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
