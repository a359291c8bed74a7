// Stand-in for Umeng social (not served): share/sign-in options. With no sign-in service here,
// there is nothing for them to change.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
