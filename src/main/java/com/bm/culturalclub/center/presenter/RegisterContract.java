package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 注册
 */
public interface RegisterContract {

    public abstract class Presenter extends BasePresenter<View> {
        /**
         * Sending the SMS code, checking it and registering are separate calls, reported through
         * sendSuccess, checkSuccess and registerSuccess. userExist hands back the server's message.
         */
        public abstract void getSmsCode(final String phone, final int type, String graphCode, int codeType);

        public abstract void checkSmsCode(final String phone, final int type, final String graphCode, String smsCode);

        public abstract void register(String mobile, String pwd, String smsCode, String graphCode, String labelIds,
                                      String type, String auth, String headImg, String nickName);
    }

    public interface View extends BaseView<Presenter> {
        void sendSuccess();
        void checkSuccess();
        void userExist(String msg);

        void registerSuccess(LoginBean loginBean);
    }
}
