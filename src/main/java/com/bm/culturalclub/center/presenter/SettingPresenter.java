/*
 * Backs the settings screen with two requests: updating the ask status and fetching a user's QR
 * code value. Both show the progress dialog until the request ends, hide it on error, and pass the
 * result to the view.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends SettingContract.Presenter {
    private DataRepository mRepository;

    public SettingPresenter(DataRepository repository) {
        mRepository = repository;
    }

    @Override
    public void updateAskStatus(final String askStatus) {
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("askStatus", askStatus);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/updateAskStatus.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                if (view != null) {
                    // The view is told 1 when "1" was sent and 2 for any other value, e.g. "0"
                    // gives 2.
                    if (askStatus.equals("1")) {
                        view.showAskStatus(1);
                    } else {
                        view.showAskStatus(2);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) view.hideProgressDialog();
            }
        });
    }

    @Override
    public void getQrCode(String userId) {
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        mRepository.getDataManager().loadPostJsonInfo("user/getQrCode.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                // The QR code is read from the QrCode field of the response body, with that exact
                // capitalisation.
                if (view != null) view.showQrCode(JsonUtil.getString(data, "QrCode"));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) view.hideProgressDialog();
            }
        });
    }

}
