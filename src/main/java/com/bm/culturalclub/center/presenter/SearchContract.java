/*
 * Pairs the search screen's presenter, which fetches the hot search keywords and suggestions for a
 * typed key, with a view that shows each list.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.AssociateBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface SearchContract {
    interface ContractView extends BaseView<Presenter> {
        void showHotSearch(List<String> hotSearch);

        void showAssociateList(List<AssociateBean> associateList);
    }

    abstract class Presenter extends BasePresenter<ContractView> {

        public abstract void getHotSearch();

        public abstract void getAssociateList(String key);
    }
}
