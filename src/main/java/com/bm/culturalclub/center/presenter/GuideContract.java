/*
 * Pairs the guide screen's view and presenter. The presenter fetches guide images, and the view
 * receives them as a list of GuideBean items.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.GuideBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface GuideContract {

    interface ContractView extends BaseView<Presenter> {

        void showGuidePic(List<GuideBean> data);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getGuidePic();
    }
}
