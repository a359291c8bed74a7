/*
 * Drives the pay-code viewing screen. getQrCode loads the QR code text from getQrCode.do, and
 * changePayCodeAvailable posts a new qrCodeStatus to updateInfo.do. Both show a progress dialog
 * first and hide it when the request completes or fails. A successful status change also replaces
 * the application-wide UserInfoBean, so code that reads it sees the new state.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付码查看界面
 */
public class PayCodeShowPresenter extends PayCodeShowContract.Presenter {
    private DataRepository mRepository;

    public PayCodeShowPresenter(DataRepository repository){
        this.mRepository = repository;
    }

    @Override
    public void getQrCode(String userId) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        formMap.put("userId", userId);
        mRepository.getDataManager().loadPostJsonInfo("user/getQrCode.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        // The view gets just the QrCode field of the reply.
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

    @Override
    public void changePayCodeAvailable(String qrCodeStatus) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        formMap.put("qrCodeStatus",qrCodeStatus);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/updateInfo.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        // The reply is parsed as the full updated user info. The view shows that
                        // bean's own qrCodeStatus, not the value that was requested.
                        UserInfoBean infoBean = JsonUtil.getModel(jsonStr,UserInfoBean.class);
                        // The cached bean and the view are both left unchanged when the view is
                        // detached or parsing gives null. The cache therefore changes only while
                        // the screen is attached.
                        if (view!=null&&infoBean!=null) {
                            MyApplication.getMyApp().setInfoBean(infoBean);
                            view.changeStatus(infoBean.getQrCodeStatus());
                        }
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
