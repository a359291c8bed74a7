// Stand-in for Umeng social (not served): share/sign-in options.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        mNeedAuthOnGetUserInfo = needAuth;
        return this;
    }

    public boolean isNeedAuthOnGetUserInfo() {
        return mNeedAuthOnGetUserInfo;
    }
}
