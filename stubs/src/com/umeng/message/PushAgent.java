// Stand-in for Umeng push (not served): no push service here, so the device never gets a
// registration id and app-start reporting does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
    }

    /** Empty: the device is not registered with a push service. */
    public String getRegistrationId() {
        return "";
    }
}
