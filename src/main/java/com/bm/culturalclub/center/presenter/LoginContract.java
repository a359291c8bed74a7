/*
 * Pairs the login view and presenter. login takes the login type plus credentials; the view then
 * receives either loginSuccess with the user, or unRegister with the type, auth, nickName and
 * headImg needed to carry on.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void loginSuccess(LoginBean user);
        void unRegister(String type, String auth, String nickName, String headImg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void login(String type, String mobile, String pwd, String auth,
                          String headImg, String nickName);
    }
}
