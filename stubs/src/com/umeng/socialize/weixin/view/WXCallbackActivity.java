// Stand-in for Umeng social (not served): the WeChat callback screen. No WeChat sign-in or share
// is started here, so there is no result to handle and the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
