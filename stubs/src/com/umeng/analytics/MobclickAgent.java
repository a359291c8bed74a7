// Stand-in for Umeng analytics (not served): no analytics service here, so page tracking does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
