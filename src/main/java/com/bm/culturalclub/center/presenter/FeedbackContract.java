/*
 * Pairs the feedback view and presenter. The presenter submits feedback text, and the view is told
 * through addSuccess when the submission succeeds.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface FeedbackContract {

    interface ContractView extends BaseView<Presenter> {
        void addSuccess();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void addFeedback(String content);
    }
}
