/*
 * Fetches about-us info through DataRepository and hands the parsed bean to the attached view,
 * with a progress dialog shown while the request runs. The view may be null in any callback, so
 * each use of it is checked first.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.AboutUsBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;

public class AboutUsPresenter extends AboutUsContract.Presenter {

    private DataRepository mRepository;

    public AboutUsPresenter(DataRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public void getInfo() {
        if (view != null) {
            view.showProgressDialog();
        }
        // The request carries no parameters, and the empty map is still passed.
        HashMap<String, String> map = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("common/abloutUs.do", map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        // The response is parsed into AboutUsBean before the view check, so
                        // parsing happens even when no view is attached.
                        AboutUsBean bean = JsonUtil.getModel(result, AboutUsBean.class);
                        if (view != null) {
                            view.showInfo(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first. The dialog is then hidden here as well,
                        // because under the Rx contract an error ends the stream without calling
                        // onCompleted.
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }
                });

    }
}
