/*
 * Contract for the personal-info screen: the presenter loads the user's info, and the view
 * receives it as one UserInfoBean.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * Description:	个人信息
 */
public interface PersonalInfoContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getUserInfo();
    }

    public interface ContractView extends BaseView<Presenter> {
        void showUserInfo(UserInfoBean userInfo);
    }
}
