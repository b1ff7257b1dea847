/*
 * Stand-in for the GCM client of Google Play services (not served here): register hands back a
 * registration id computed from the app's package and the sender id, blocking as the real one does.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IOException("MAIN_THREAD");
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty())
            throw new IOException("INVALID_SENDER");
        String app = mContext.getPackageName() + ":" + String.join(",", senderIds);
        return UUID.nameUUIDFromBytes(app.getBytes()).toString();
    }
}
