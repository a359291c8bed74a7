// Stand-in for Umeng social (not served): the platforms, each with the package of its app.
package com.umeng.socialize.bean;

/**
 * Only four platforms; Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String mPackageName;

    SHARE_MEDIA(String packageName) {
        mPackageName = packageName;
    }

    /** Package name of the platform's app. */
    public String getPackageName() {
        return mPackageName;
    }
}
