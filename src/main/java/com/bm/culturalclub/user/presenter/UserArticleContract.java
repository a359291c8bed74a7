package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.article.bean.ArticleListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface UserArticleContract {
    interface ContractView extends BaseView<Presenter> {
        void showPageArticle(ArticleListBean articleList);

        void pageListFail();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * desc and smalltype are forwarded under the request keys author and desc respectively.
         */
        public abstract void getPageArticle(String desc, String smalltype, int page);
    }
}
