/*
 * Loads the FAQ entries of one type from the rich-text endpoint and hands the parsed list to the
 * view, with the progress dialog shown while the request runs.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.RichTextBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqPresenter extends FaqContract.Presenter {

    private DataRepository mRepository;

    public FaqPresenter(DataRepository repository) {
        mRepository = repository;
    }

    /**
     * type is passed through unchanged as the single form field.
     */
    @Override
    public void getQuestions(String type) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        mRepository.getDataManager().loadPostJsonInfo("common/getRichText.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    // super.onError runs first, so the base subscriber's error handling is kept.
                    // The dialog is then hidden here because onCompleted is not called after an
                    // error.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        // A body of length 2 or less, such as "[]", produces no showQuestions
                        // call, so the view receives nothing for an empty result.
                        if (json.length() <= 2) {
                            return;
                        }
                        List<RichTextBean> data = JsonUtil.getListModel(json, RichTextBean[].class);
                        if (view != null) {
                            ((FaqContract.ContractView)view).showQuestions(data);
                        }
                    }
                });
    }
}
