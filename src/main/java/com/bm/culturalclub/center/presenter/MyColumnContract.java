/*
 * Declares the my-columns screen. The presenter pages columns by type and publishes or deletes
 * one; the view receives pages, paging failures and the type of the action that succeeded.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MyColumnPageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 我的栏目合同
 */

public interface MyColumnContract {

    interface ContractView extends BaseView< Presenter > {
        void showMyColumn ( MyColumnPageBean columnPageBean );

        void pageListFail ();

        void publishSuccess ( int type );
    }

    abstract class Presenter extends BasePresenter< ContractView > {
        public abstract void getPageColumn ( int page, int type, boolean isRefresh );

        public abstract void publishOrDelColumn ( int type, String columnId );
    }
}
