/*
 * Defines the calls between the column detail screen and its presenter. The presenter loads the
 * column's details and pages of its articles, follows or unfollows the column on the server or
 * locally, and reports the outcome through the view methods.
 */
package com.bm.culturalclub.column.presenter;

import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ColumnDetailContract {

    interface View extends BaseView<Presenter> {
        void showColumnDetail(ColumnDetailBean bean);

        void showArticleList(ColumnArticleListBean bean);

        void pageListFail();

        /**
         * Receives 1 after a follow and 0 after an unfollow, from both the server and the local
         * paths.
         */
        void showFollowStatus(int status);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getColumnInfo(String columnId);

        public abstract void getPageColumnArticle(String columnId, String desc, int page);

        public abstract void followColumn(String columnId);

        public abstract void subColumnLocal(ColumnDetailBean bean);

        public abstract void cancelSub(String columnId);
    }
}
