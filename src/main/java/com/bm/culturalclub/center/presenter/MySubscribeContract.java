/*
 * Contract for the subscriptions screen: the presenter loads and cancels column subscriptions,
 * either from the server or from a local copy. The view gets pages, failures and cancel
 * confirmations.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 我的订阅
 */
public interface MySubscribeContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getColumnSub(int pageCurrent);

        public abstract void getColumnSubLocal(int pageCurrent);

        public abstract void cancelSub(String columnId);

        /**
         * Takes the whole item rather than an id, because the local variant deletes through the
         * DAO.
         */
        public abstract void cancelSubLocal(ColumnListItemBean columnListItemBean);
    }

    public interface ContractView extends BaseView<Presenter> {
        void showColumnList(ColumnListBean columnListBean);

        void pageListFail();

        void cancelSuccess();
    }
}
