package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface UserColumnContract {
    interface ContractView extends BaseView<Presenter> {
        void showPageColumn(ColumnListBean columnList);

        void pageListFail();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * author and desc are sent under the keys of the same names, as for the article list.
         */
        public abstract void getPageColumn(String author, String desc, int page);
    }
}
