/*
 * Posts the user's feedback text to the server and tells the view when the request succeeds, with
 * the progress dialog shown while it runs.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends FeedbackContract.Presenter {

    private DataRepository mRepository;

    public FeedbackPresenter(DataRepository repository) {
        mRepository = repository;
    }

    /**
     * content is sent exactly as given; no emptiness check is made here.
     */
    @Override
    public void addFeedback(String content) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/addFeedback.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    // Any emitted value counts as success and the body is not parsed. A failed
                    // request calls only onError, so the view's dialog is hidden but addSuccess
                    // never fires.
                    @Override
                    public void onNext(String json) {
                        if (view != null) {
                            view.addSuccess();
                        }
                    }
                });
    }
}
