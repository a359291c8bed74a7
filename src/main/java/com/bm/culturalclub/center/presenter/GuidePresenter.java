/*
 * Fetches the guide images with an empty form post and hands the parsed list to the view, with the
 * progress dialog shown while the request runs.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.GuideBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class GuidePresenter extends GuideContract.Presenter {

    private DataRepository mRepository;

    public GuidePresenter(DataRepository dataRepository) {
        mRepository = dataRepository;
    }

    @Override
    public void getGuidePic() {
        if (view != null) {
            view.showProgressDialog();
        }
        // The request carries no parameters, so an empty map is passed to loadPostJsonInfo.
        HashMap<String, String> map = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("banner/guidegraph.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    // The dialog is hidden in both onCompleted and onError because a stream ends
                    // with exactly one of them.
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

                    @Override
                    public void onNext(String json) {
                        // A body of at most two characters, such as "[]", means there are no guide
                        // images, and showGuidePic is not called at all.
                        if (json.length() <= 2) {
                            return;
                        }
                        List<GuideBean> data = JsonUtil.getListModel(json, GuideBean[].class);
                        if (view != null) {
                            ((GuideContract.ContractView)view).showGuidePic(data);
                        }
                    }
                });
    }
}
