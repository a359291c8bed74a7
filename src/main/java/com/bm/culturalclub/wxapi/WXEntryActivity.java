/*
 * Adds no members, so all its behaviour comes from WXCallbackActivity.
 */
package com.bm.culturalclub.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
