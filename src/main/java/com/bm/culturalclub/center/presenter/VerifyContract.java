package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.CertificateBean;
import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

/**
 * Pairs the certification screen with its presenter.
 */
public interface VerifyContract {

    /**
     * The presenter calls these only after a successful response.
     */
    interface ContractView extends BaseView<Presenter> {

        /**
         * 可以的标签
         *
         * @param list 结果
         */
        void showLabels(List<LabelBean> list);

        /**
         * 提交结果
         */
        void commitSuccess();

        /**
         * 显示认证状态
         *
         * @param info  结果
         */
        void showStatus(CertificateBean info);
    }

    /**
     * Each call reports its result back through ContractView.
     */
    abstract class Presenter extends BasePresenter<ContractView> {

        /**
         * 获取推荐标签
         */
        public abstract void getRecommendLabel();

        /**
         * 提交认证
         *
         * @param type        类型
         * @param name        实名
         * @param code        账号
         * @param attachment 认证图片
         * @param labels      标签
         * @param summary     简介
         */
        public abstract void verifyIdentity(int type, String name, String code, String attachment, String labels, String summary);

        /**
         * 获取认证状态
         */
        public abstract void getCertificateStatus();
    }
}
