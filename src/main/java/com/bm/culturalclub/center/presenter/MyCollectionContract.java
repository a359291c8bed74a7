/*
 * Declares the my-collections screen. Its presenter pages and removes collections either through
 * server requests or through a local store, and both paths report to the same view callbacks.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.center.bean.CollectionPageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 我的收藏合同
 */

public interface MyCollectionContract {

    interface ContractView extends BaseView< Presenter > {

        void showCollectionList ( CollectionPageBean collectionPageBean );

        void pageListFail ();

        void deleteSuccess ();
    }

    abstract class Presenter extends BasePresenter< ContractView > {

        public abstract void getPageCollection ( int page, String searchKey, boolean isRefresh );

        /**
         * The local variants take no refresh flag.
         */
        public abstract void getPageCollectionLocal ( int page, String searchKey );

        public abstract void cancelCollect ( String collectionId );

        public abstract void cancelCollectLocal ( CollectionBean collectionBean );
    }
}
