/*
 * Loads one page of a user's ask list, ten items at a time, and passes the parsed AskPageBean to
 * the view. The showProgress flag decides the UI on both paths. With it, the dialog is shown and
 * hidden around the request. Without it, nothing is shown, and a failure is reported through
 * pageListFail instead.
 */
package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.center.bean.AskPageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UserAnswerPresenter extends UserAnswerContract.Presenter {
    private DataRepository mRepository;

    public UserAnswerPresenter(DataRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public void getAnswerList(String userId, final int page, final boolean showProgress) {
        if (showProgress && view != null) {
            view.showProgressDialog();
        }
        Map map = new HashMap();
        // page becomes its decimal text, so page 3 is sent as currentPage "3" with pageSize "10".
        map.put("currentPage", page + "");
        map.put("pageSize", "10");
        map.put("userId", userId);
        mRepository.getDataManager().loadPostJsonInfo("consu/getAskList.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (showProgress && view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String json) {
                AskPageBean askPage = JsonUtil.getModel(json, AskPageBean.class);
                if (view != null) {
                    view.showAnswerList(askPage);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    // When showProgress is true, a failure only hides the dialog and never calls
                    // pageListFail.
                    if (showProgress) {
                        view.hideProgressDialog();
                    } else {
                        view.pageListFail();
                    }
                }
            }
        });
    }
}
