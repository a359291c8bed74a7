/*
 * Fetches one page of activities from activity/list.do and hands the parsed ActivityListBean to
 * the view, or signals failure. It shows no progress dialog; the view's refresh layout shows the
 * loading state.
 */
package com.bm.culturalclub.activity.presenter;

import android.content.Context;

import com.bm.culturalclub.activity.bean.ActivityListBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityListPresenter extends ActivityListContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ActivityListPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }

    @Override
    public void getPageList(int page) {
        Map<String, String> params = new HashMap<>();
        // Pages are requested by number with a fixed size of 10 items; the pageNo and totalPage in
        // the response drive further paging.
        params.put("pageCurrent", page + "");
        params.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("activity/list.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String msg) {
                        ActivityListBean data = JsonUtil.getModel(msg, ActivityListBean.class);
                        if (view != null) {
                            view.showActivityList(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            // Tells the view to stop its indicators, because Rx delivers no
                            // onCompleted after an error.
                            view.pageListFail();
                        }
                    }
                });
    }
}
