/*
 * Pairs a password reset presenter, which takes the mobile number, SMS code and new password, with
 * a view told when the reset succeeds.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface SetPwdContract {
    interface View extends BaseView<Presenter> {
        void resetSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void resetPwd(String mobile, String smsCode, String pwd);
    }
}
