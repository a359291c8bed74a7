/*
 * Pairs a scan-login presenter, which takes a scanned string, with a view that is told only when
 * the request succeeds.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ScanLoginContract {
    interface ContractView extends BaseView<Presenter> {
        void sendSuccess();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void scanLogin(String url);
    }
}
