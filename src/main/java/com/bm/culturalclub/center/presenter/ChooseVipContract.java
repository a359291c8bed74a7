/*
 * Pairs the membership-level chooser view with its presenter. The presenter loads the available
 * levels for showVip and submits an article to the level check, which is confirmed through
 * sendSuccess.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.VipBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface ChooseVipContract {
    interface ContractView extends BaseView<Presenter> {
        void showVip(List<VipBean> vips);
        void sendSuccess();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * 获取会员等级
         */
        public abstract void getVip();
        /**
         * @param newsId
         * @param author
         */
        public abstract void senToVip(String newsId, String author);
    }
}
