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
         * sendSuccess, checkSuccess and registerSuccess. userExist hands back the phone.
         */
        public abstract void getSmsCode(final String phone, final int type, String graphCode, int codeType);

        public abstract void checkSmsCode(final String phone, final int type, final String graphCode, String smsCode);

        public abstract void register(final String phone,String userName, String codeId, String nickName,final String sex,
                                      final String companyName, final String workName, final String department, final String inviteCode);
    }

    public interface View extends BaseView<Presenter> {
        void sendSuccess();
        void checkSuccess();
        void userExist(String phone);

        void registerSuccess(LoginBean loginBean);
    }
}
