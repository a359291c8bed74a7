/*
 * Pairs the search results screen's paged query and video like action with a view that shows a
 * result page, the new like state, or a failed page load.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.SearchPageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface SearchResultContract {
    interface ContractView extends BaseView<Presenter> {
        void showSearchResult(SearchPageBean searchPage);

        void showVideoFavorStatus(int status);

        void pageListFail();
    }

    abstract class Presenter extends BasePresenter<ContractView> {

        public abstract void search(String key, int type, int pageNo, boolean isShowProgress);

        public abstract void favorVideo(String id, String status);
    }
}
