/*
 * Defines how the user home page view and its presenter work together. Each of the presenter's
 * four requests reports back through one matching view callback: the parsed profile, a 1 or 0
 * focus state, the raw ask-check JSON, or a code string.
 */
package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.user.bean.UserCenterBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface HomePageContract {
    interface ContractView extends BaseView<Presenter> {
        void showUserInfo(UserCenterBean userInfo);

        /**
         * focusStatus is 1 or 0, worked out by the presenter from the status it was handed.
         */
        void showUserFocus(int focusStatus);

        void askStatus(String json);

        /**
         * Gets the user's appreciation code, or "" when there is none.
         */
        void showQrCode(String qrUrl);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getUserInfo(String userId);

        public abstract void focusUser(String focusId, String status);

        public abstract void canAsk(String askedId);

        public abstract void getQrCode(String userId);
    }
}
