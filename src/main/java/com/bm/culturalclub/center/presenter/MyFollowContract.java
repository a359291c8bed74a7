/*
 * Declares the follow screen. The presenter sends a focus request for a user and pages a user list
 * by type; the view receives a focus type, the list page or a paging failure.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 我的关注合同
 */

public interface MyFollowContract {

    interface ContractView extends BaseView< Presenter > {

        void showUserFocus ( int type );

        void pageListFail ();

        void showUserList ( UserListBean result );
    }

    abstract class Presenter extends BasePresenter< ContractView > {
        public abstract void focusUser ( String userId, String type );

        /**
         * userId is a String here while type and pageCurrent are ints.
         */
        public abstract void getFans ( String userId, int type, int pageCurrent );
    }
}
