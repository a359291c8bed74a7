/*
 * Declares the contract between the activity-detail screen and its presenter: the presenter loads
 * details and adds or removes a favourite, and the view receives the detail bean or the new
 * favourite state with its collection id.
 */
package com.bm.culturalclub.activity.presenter;

import com.bm.culturalclub.activity.bean.ActivityDetailBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ActivityDetailContract {

    interface ContractView extends BaseView<Presenter> {

        void showDetail(ActivityDetailBean data);

        /**
         * 收藏状态
         *
         * @param status 状态 0未收藏 1已收藏
         */
        void collectStatus(int status, String id);
    }

    abstract class Presenter extends BasePresenter<ContractView> {

        /**
         * 获取活动详情
         * @param id 活动id
         */
        public abstract void getDetail(String id,String type);

        /**
         * 收藏
         * @param id 活动id
         */
        public abstract void collectActivity(String id);

        /**
         * 取消收藏
         * @param collectId 收藏id
         */
        public abstract void cancelCollect(String collectId);
    }
}
