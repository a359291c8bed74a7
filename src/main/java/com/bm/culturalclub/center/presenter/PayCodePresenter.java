/*
 * Backs the pay-code edit screen with three requests: fetch the current QR code, request an SMS
 * code, and upload a new QR image together with an SMS code. Each one shows a progress dialog,
 * sends through the repository's data manager, reports success from onNext, and lets onCompleted
 * or onError hide the dialog. None of the replies is passed on except the QrCode field from
 * getQrCode.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付码修改界面
 */
public class PayCodePresenter extends PayCodeContract.Presenter {
    private DataRepository mRepository;

    public PayCodePresenter(DataRepository repository){
        this.mRepository = repository;
    }

    @Override
    public void updateCode(String smsCode,String qrCodePath) {
        if (view!=null)
            view.showProgressDialog();
        // The upload is multipart. formParams carries the text field "code" holding smsCode, and
        // upFiles carries the file at qrCodePath under the key "qrTemp".
        ArrayList<UploadParam> formParams = new ArrayList<UploadParam>();
        UploadParam formParam = new UploadParam();
        formParam.key = "code";
        formParam.value = smsCode;
        formParams.add(formParam);

        ArrayList<UploadParam> upFiles = new ArrayList<UploadParam>();
        UploadParam upFile = new UploadParam();
        upFile.key = "qrTemp";
        upFile.value =qrCodePath;
        upFiles.add(upFile);
        // uploadFileWithDataBack takes the file list first and the form fields second.
        mRepository.getDataManager().uploadFileWithDataBack("userCenter/updateQrCode.do", upFiles,formParams)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        if (view!=null)
                            view.updateSuccess();
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void getSmsCode(final int type, String graphCode) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        // type goes as its decimal text, so 2 becomes "2". Because of the string concatenation, a
        // null graphCode is sent as the text "null".
        formMap.put("type", ""+type);
        formMap.put("graphCode",""+graphCode);
        mRepository.getDataManager().loadPostJsonInfo("user/getSmsCode.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    // A successful send only triggers sendSuccess; the response body is ignored.
                    public void onNext(String jsonStr) {
                        if (view!=null)
                            view.sendSuccess();
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void getQrCode(String userId) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        // Unlike the fields above, userId is put in unchanged, so a null stays null in the
        // HashMap.
        formMap.put("userId", userId);
        mRepository.getDataManager().loadPostJsonInfo("user/getQrCode.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        // Only the QrCode field of the JSON reply reaches the view, as a string.
                        if (view!=null)
                            view.showQrCode(JsonUtil.getString(jsonStr,"QrCode"));
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }
}
