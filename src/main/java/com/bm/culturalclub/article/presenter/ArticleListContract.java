package com.bm.culturalclub.article.presenter;

import com.bm.culturalclub.article.bean.ArticleListBean;
import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface ArticleListContract {

    abstract class Presenter extends BasePresenter<View> {
        /** 获取文章列表
         * @param page 当前页
         * */
        public abstract void getPageList(int page, int type, int loadDirection);
        public abstract void getBannerList();
    }

    /**
     * The view is typed to the concrete ArticleListPresenter, not the abstract Presenter.
     */
    interface View extends BaseView<ArticleListPresenter> {
        /**
         * loadDirection is passed back with the data so the view knows where to put it.
         */
        void showArticleList(ArticleListBean bean, int loadDirection);
        void showBanners(List<BannerBean> bean);

        /**
         * This carries no page number, so the view cannot tell which page failed.
         */
        void pageListFail();
    }
}
