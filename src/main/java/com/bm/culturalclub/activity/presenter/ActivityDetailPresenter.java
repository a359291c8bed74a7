/*
 * Loads an activity's details and toggles its favourite state by posting parameter maps through
 * the DataRepository's data manager. Each call shows the view's progress dialog, then the
 * subscriber hides it on completion or error and passes parsed results to the view. Every callback
 * checks view for null, so responses that arrive when no view is attached are dropped.
 */
package com.bm.culturalclub.activity.presenter;

import android.content.Context;

import com.bm.culturalclub.activity.bean.ActivityDetailBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityDetailPresenter extends ActivityDetailContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ActivityDetailPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }

    /**
     * 获取活动详情
     *
     * @param id 活动id
     */
    @Override
    public void getDetail(String id,String type) {
        // A null view does not stop the request from being sent; only the UI calls are skipped.
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("activityId", id);
        params.put("type", type);
        // The response body is the detail as JSON, which onNext parses into ActivityDetailBean.
        mRepository.getDataManager().loadPostJsonInfo("activity/detail.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String msg) {
                        ActivityDetailBean data = JsonUtil.getModel(msg, ActivityDetailBean.class);
                        if (view != null) {
                            view.showDetail(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first for the base subscriber's handling, then the
                        // dialog is hidden, because Rx never calls onCompleted after onError.
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void collectActivity(String id) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("activityId", id);
        mRepository.getDataManager().loadPostJsonInfo("activity/collect.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    // The response body is taken as the new collection id and reported with status
                    // 1, so the view can later pass it to cancelCollect.
                    @Override
                    public void onNext(String collectId) {
                        if (view != null) {
                            view.collectStatus(1, collectId);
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

    /**
     * 取消收藏
     *
     * @param collectId 收藏id
     */
    @Override
    public void cancelCollect(String collectId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> param = new HashMap<>();
        // Removal is keyed by the collection id returned from collectActivity, not by the activity
        // id.
        param.put("collectionId", collectId);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/delCollection.do", param)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String msg) {
                        if (view != null) {
                            view.collectStatus(0, "");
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
