/*
 * Defines the activity-list contract: the presenter fetches a numbered page, and the view receives
 * either the parsed page or a failure signal.
 */
package com.bm.culturalclub.activity.presenter;

import com.bm.culturalclub.activity.bean.ActivityListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ActivityListContract {

    interface View extends BaseView<ActivityListPresenter> {

        void showActivityList(ActivityListBean data);

        /**
         * Called when a page request fails, so the view can stop its loading indicators.
         */
        void pageListFail();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取活动列表
         * @param page 页码
         */
        public abstract void getPageList(int page);
    }
}
