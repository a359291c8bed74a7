/*
 * Contract for viewing the pay code: the presenter loads the QR code and changes its availability
 * status. The view shows the code and the status the server returns.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 支付码
 */
public interface PayCodeShowContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getQrCode(String userId);
        public abstract void changePayCodeAvailable(String qrCodeStatus);
    }

    public interface ContractView extends BaseView<Presenter> {
        void showQrCode(String qrCode);

        void changeStatus(String qrCodeStatus);
    }
}
