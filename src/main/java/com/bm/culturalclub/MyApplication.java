/*
 * Application subclass that, on start, records itself in a static field and sets up
 * FileDownloader. It then serves as the shared holder for login state, cached user info and the
 * push registration id.
 */
package com.bm.culturalclub;

import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.library.BaseApplication;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.StringUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.message.PushAgent;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so getMyApp() returns null if called before the application is
     * created.
     */
    private static MyApplication myApp;
    /**
     * Held only in memory, so it is null in a new process until setInfoBean is called.
     */
    private UserInfoBean infoBean;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        FileDownloader.setup(this);
    }

    public static MyApplication getMyApp() {
        return myApp;
    }

    /**
     * 已登录即持有token，removeToken后为false
     */
    public boolean isLogin() {
        return !StringUtils.isEmpty(getToken());
    }

    public UserInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UserInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    /**
     * 友盟推送的设备token，未注册时为空
     */
    public String getDeviceToken() {
        return PushAgent.getInstance(this).getRegistrationId();
    }

    /**
     * A null phone is ignored rather than stored, leaving any earlier saved value in place.
     */
    public void setUserPhone(String phone) {
        if (phone != null) {
            SpUtil.putString(this, "phone", phone);
        }
    }
}
