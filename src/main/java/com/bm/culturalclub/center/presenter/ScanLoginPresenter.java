/*
 * Confirms a login by POSTing an empty form to the address taken from a scanned QR code, then
 * tells the view on success.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;

import java.util.HashMap;

public class ScanLoginPresenter extends ScanLoginContract.Presenter {
    private DataRepository mRepository;

    public ScanLoginPresenter(DataRepository repository) {
        mRepository = repository;
    }

    @Override
    public void scanLogin(String qrCode) {
        if (view != null) view.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // The scanned string itself is used as the request path, with no parameters, so its
        // contents alone decide where the POST goes.
        mRepository.getDataManager().loadPostJsonInfo(qrCode, map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                if (view != null) view.sendSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error skips onCompleted, so the dialog is hidden here; the view gets no
                // separate failure callback.
                if (view != null) view.hideProgressDialog();
            }
        });
    }
}
