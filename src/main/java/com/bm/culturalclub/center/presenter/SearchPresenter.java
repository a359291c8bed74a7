/*
 * Feeds the search screen two lists through the repository's data manager. The hot keywords are
 * fetched under a progress dialog and split out of a single string. Suggestions for a typed key
 * are fetched without any dialog, and their errors are left to the base subscriber.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.AssociateBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends SearchContract.Presenter {
    private DataRepository mRepository;

    public SearchPresenter(DataRepository repository) {
        mRepository = repository;
    }

    @Override
    public void getHotSearch() {
        if (view != null) view.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("common/getHotSearchKey.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                final String string = JsonUtil.getString(data, "hotKey");
                // The keywords arrive as one string in the hotKey field, separated by the
                // full-width comma, e.g. "a，b，c" gives three entries; an ASCII comma does not
                // split.
                final String[] split = string.split("，");
                List<String> hotKeyList = new ArrayList<>();
                for (String key : split) {
                    hotKeyList.add(key);
                }
                if (view != null) view.showHotSearch(hotKeyList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) view.hideProgressDialog();
            }
        });
    }

    @Override
    public void getAssociateList(String key) {
        // No progress dialog is shown and onCompleted is empty, so this request never touches the
        // dialog.
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        // Asks for one page of 15 suggestions.
        map.put("pageSize", "15");
        mRepository.getDataManager().loadPostJsonInfo("search/queryLenovo.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {
                List<AssociateBean> list = new ArrayList<>();
                // A body of two characters or fewer, such as "[]", counts as no results and leaves
                // the list empty instead of being parsed.
                if (data.length() > 2) {
                    list = JsonUtil.getListModel(data, AssociateBean[].class);
                }
                if (view != null) view.showAssociateList(list);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
