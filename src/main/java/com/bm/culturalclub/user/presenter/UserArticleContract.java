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
         * author (the user whose articles are listed) and desc (the sort code) are forwarded
         * under the request keys of the same names.
         */
        public abstract void getPageArticle(String author, String desc, int page);
    }
}
