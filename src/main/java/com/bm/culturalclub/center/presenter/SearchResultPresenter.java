/*
 * Loads pages of search results for a key and type, ten per page, and changes a video's like
 * state. The showProgress flag decides how a search is presented. With the flag set, the search
 * runs under the blocking dialog; without it, the search runs silently and a failure is reported
 * through pageListFail.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.SearchPageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchResultPresenter extends SearchResultContract.Presenter {
    private DataRepository mRepository;

    public SearchResultPresenter(DataRepository repository) {
        mRepository = repository;
    }

    @Override
    public void search(String key, int type, int pageNo, final boolean showProgress) {
        if (showProgress && view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("type", type + "");
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("search/queryBusiness.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (showProgress && view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                final SearchPageBean searchPageBean = JsonUtil.getModel(data, SearchPageBean.class);
                if (view != null) view.showSearchResult(searchPageBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    // A failed search that showed the dialog only hides it; a silent one calls
                    // pageListFail so the view learns of the failure.
                    if (showProgress) {
                        view.hideProgressDialog();
                    } else {
                        view.pageListFail();
                    }
                }
            }
        });
    }

    @Override
    public void favorVideo(String videoId, String status) {
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Only the video id is sent; status is not part of the request and is used only to pick
        // the state shown after a success.
        map.put("videoId", videoId);
        mRepository.getDataManager().loadPostJsonInfo("video/addOrCancleLike.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                if (view != null) {
                    // status "0" shows 1, and anything else, including null, shows 0, e.g. "1"
                    // gives 0.
                    if (status != null && status.equals("0")) {
                        view.showVideoFavorStatus(1);
                    } else {
                        view.showVideoFavorStatus(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }
}
