/*
 * Pairs a password-change presenter with a view that is told either of success or of a rejected
 * old password.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ChangePwdContract {

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void changePwd(String oldPwd, String newPwd);
    }

    public interface View extends BaseView<Presenter> {
        void changeSuccess();

        void pwdError();
    }

}
