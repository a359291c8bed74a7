/*
 * Defines the calls between the column list screen and its presenter: pages of columns and the
 * banner list are requested separately, and each arrives through its own view callback, while
 * pageListFail reports a failed page.
 */
package com.bm.culturalclub.column.presenter;

import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface ColumnListContract {

    interface View extends BaseView<Presenter> {

        void showColumnList(ColumnListBean bean);

        void pageListFail();

        void showBanners(List<BannerBean> bannerList);
    }

    abstract  class Presenter extends BasePresenter<View> {
        public abstract void getPageList(int page);

        public abstract void getBannerList();
    }
}
