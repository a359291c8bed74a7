/*
 * Pairs a user-list view with its presenter. getFans pages users into showUserList, or calls
 * pageListFail on failure. focusUser reports the resulting follow state to showUserFocus as 1 or
 * 0.
 */
package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface UserFollowContract {
    interface ContractView extends BaseView<Presenter> {
        void showUserList(UserListBean userList);

        void pageListFail();

        void showUserFocus(int focusStatus);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getFans(String userId, int type, final int page);

        public abstract void focusUser(String focusId, String status);
    }
}
