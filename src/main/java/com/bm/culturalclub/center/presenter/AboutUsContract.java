/*
 * Pairs an about-us presenter that fetches the info with a view that receives the parsed
 * AboutUsBean through showInfo.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.AboutUsBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface AboutUsContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getInfo();
    }

    public interface ContractView extends BaseView<Presenter> {
        void showInfo(AboutUsBean bean);
    }

}
