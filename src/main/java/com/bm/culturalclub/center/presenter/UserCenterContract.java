/*
 * Declares the user center screen's contract. The presenter loads the profile, counts, unread
 * message total and articles, syncs id lists, and reports location and online state. The view has
 * one display callback for each kind of loaded data.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.center.bean.UserCountBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface UserCenterContract {
    interface ContractView extends BaseView<Presenter> {
        void showUserCount(UserCountBean countBean);

        void showMsgCount(String nums);

        void showMyArticle(MyArticlePageBean pageBean);

        void showUserInfo(UserInfoBean userInfo);
    }

    /**
     * getLocalData, getLocalCollectCount and getLocalSubCount return their results to the caller
     * directly, while the other methods are void and leave any result to the view's callbacks.
     */
    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getUserInfo();

        public abstract void getCenterIndex();

        public abstract void getUnreadCount();

        public abstract void getPageArticle();

        public abstract void syncData(String newsIds, String videoIds, String columnIds);

        public abstract List<String> getLocalData(int type);

        public abstract int getLocalCollectCount();

        public abstract int getLocalSubCount();

        /**
         * The user id, latitude and longitude are passed as separate strings.
         */
        public abstract void updateLocation(String userId, String latitude, String longitude);

        public abstract void checkOnline();
    }
}
