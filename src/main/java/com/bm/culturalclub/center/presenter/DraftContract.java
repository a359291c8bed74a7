/*
 * Defines the draft-box screen: the presenter fetches paged draft lists, and publishes, deletes or
 * withdraws an article by id. The view receives one callback for each outcome. pageListFail
 * reports list failures for loads made without a progress dialog.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.DraftPageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface DraftContract {
    interface ContractView extends BaseView<Presenter> {
        void showDraftList(DraftPageBean pageBean);

        void pageListFail();

        /**
         * 发布文章成功
         */
        void publishSuccess();

        /**
         * Called after an article has been withdrawn.
         */
        void sendBackSuccess();

        void deleteArticle();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * 获取草稿箱文章列表
         *
         * @param pageCurrent
         * @param keyWord
         * @param showProgress true-显示进度条，false-不显示进度条
         */
        public abstract void getPageDrag(int pageCurrent, String keyWord, boolean showProgress);

        /**
         * 发布文章
         *
         * @param newsId
         */
        public abstract void publishArticle(String newsId);

        /**
         * 删除草稿
         * @param newsId
         */
        public abstract void deleteArticle(String newsId);

        /**
         * 撤稿
         * @param newsId
         */
        public abstract void sendBack(String newsId);
    }
}
