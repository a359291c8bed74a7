/*
 * Contract for editing the pay code: the presenter fetches the current QR code, requests an SMS
 * code and uploads a new QR image. Each step has its own success callback on the view.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 支付码
 */
public interface PayCodeContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getQrCode(String userId);

        public abstract void getSmsCode(final int type, String graphCode);

        public abstract void updateCode(final String smsCode, String qrCodePath);
    }

    public interface ContractView extends BaseView<Presenter> {
        void showQrCode(String qrCode);

        void sendSuccess();
        void updateSuccess();
    }
}
