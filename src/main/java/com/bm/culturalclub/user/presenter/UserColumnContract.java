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
         * desc and smalltype are sent under the keys author and desc, as for the article list.
         */
        public abstract void getPageColumn(String desc, String smalltype, int page);
    }
}
