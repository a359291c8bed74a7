/*
 * Contract for recommended follows: the presenter loads recommended users and submits the chosen
 * ids. The view, named View here rather than ContractView, gets the list and a success signal.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.RecomUserBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

/**
 * 推荐关注
 */
public interface RecommendContract {

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void getRecommend();

        public abstract void addFocus(String userIds);
    }

    public interface View extends BaseView<Presenter> {
        void showRecommend(List<RecomUserBean> recommendBean);

        void addSuccess();
    }
}
