/*
 * Pairs the settings screen's presenter, which fetches a user's QR code and updates the ask
 * status, with a view that shows each result.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface SettingContract {
    interface ContractView extends BaseView<Presenter> {
        void showQrCode(String qrCodeUrl);

        void showAskStatus(int status);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getQrCode(String userId);

        public abstract void updateAskStatus(String askStatus);
    }
}
