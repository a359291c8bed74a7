/*
 * Loads recommended users from getRecom.do and follows selected ones through addFocus.do. Each
 * request shows a progress dialog, posts through the repository's data manager, and hides the
 * dialog in onCompleted or onError. The recommendation reply is parsed as a JSON array of
 * RecomUserBean.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.RecomUserBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐关注
 */
public class RecommendPresenter extends RecommendContract.Presenter {
    private DataRepository mRepository;
    private Context mContext;

    public RecommendPresenter(Context context, DataRepository repository) {
        this.mContext = context;
        this.mRepository = repository;
    }

    @Override
    public void getRecommend() {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("user/getRecom.do",formMap).subscribe(new HttpSubscriber<String>() {
            public void onCompleted() {
                if (view!=null)
                    view.hideProgressDialog();
            }

            public void onNext(String jsonStr) {
                // A reply of two characters or fewer, such as "[]", is not parsed and
                // showRecommend is not called.
                if (jsonStr.length()>2){
                    List<RecomUserBean> recommends = JsonUtil.getListModel(jsonStr,RecomUserBean[].class);
                    if (view!=null)
                        view.showRecommend(recommends);
                }
            }

            // Errors only close the dialog; the view is not told of the failure.
            public void onError(Throwable e) {
                super.onError(e);
                if (view!=null)
                    view.hideProgressDialog();
            }
        });
    }

    @Override
    public void addFocus(String userIds) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        // userIds is passed through as one string; the presenter neither splits it nor checks it.
        formMap.put("userIds", userIds);
        mRepository.getDataManager().loadPostJsonInfo("user/addFocus.do", formMap)
                .subscribe(new HttpSubscriber<String>() {

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    // Success is reported from onNext without reading the body.
                    public void onNext(String jsonStr) {
                        if (view!=null)
                            view.addSuccess();
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }
}
