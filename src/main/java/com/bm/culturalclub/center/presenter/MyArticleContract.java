/*
 * Declares the my-articles screen. The presenter pages the user's articles by type with an
 * optional search key and deletes one by id; the view receives the page, a paging failure or a
 * deletion notice.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 我的文章
 */

public interface MyArticleContract {

    interface ContractView extends BaseView< Presenter > {
        void showMyArticle ( MyArticlePageBean articlePageBean );

        void pageListFail ();

        void deleteArticle ();
    }

    abstract class Presenter extends BasePresenter< ContractView > {
        /**
         * 获取我的文章列表
         *
         * @param type
         */
        public abstract void getPageArticle ( int type, int page, String searchKey, boolean isFresh );

        public abstract void deleteArticle ( String newsId );
    }
}
