/*
 * Loads pages of the user's questions or answers, and checks whether a question can be put to a
 * given user, reporting the results to the attached view. getPageQuestion chooses the endpoint
 * from mode and sends paging, type and an optional keyword. canAsk sends a single id. Each request
 * may show a progress dialog, which the completion or error callback hides again.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.AskPageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AskQuestionPresenter extends AskQuestionContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public AskQuestionPresenter(Context context, DataRepository repository) {
        this.mContext = context;
        this.mRepository = repository;
    }

    @Override
    public void getPageQuestion(int mode, int page, String keyWord, String type, final boolean showProgress) {
        if (showProgress && view != null){
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "10");
        map.put("type", type);
        // keyWord is added only when StringUtils.isEmpty reports it as not empty; otherwise the
        // field is left out entirely.
        if (!StringUtils.isEmpty(keyWord)) {
            map.put("keyWord", keyWord);
        }
        String url = "userCenter/myAnswer.do";
        if (mode == 1) {
            url = "userCenter/myAsk.do";
        }

        mRepository.getDataManager().loadPostJsonInfo(url, map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // showProgress is final so the anonymous callbacks can read it, and the
                        // dialog is hidden only when one was shown.
                        if (showProgress && view != null){
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        AskPageBean pageBean = JsonUtil.getModel(result, AskPageBean.class);
                        if (view != null) {
                            view.showPageQuestion(pageBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            // With showProgress set, an error only hides the dialog. Without it,
                            // pageListFail is called instead, so the view hears of the failure
                            // through pageListFail only when no dialog was shown.
                            if (showProgress){
                                view.hideProgressDialog();
                            }else {
                                view.pageListFail();
                            }
                        }
                    }
                });
    }

    @Override
    public void canAsk(String askedId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("askedId", askedId);
        mRepository.getDataManager().loadPostJsonInfo("consu/isCanAnswer.do", map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if (view != null) {
                            view.askStatus(result);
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
