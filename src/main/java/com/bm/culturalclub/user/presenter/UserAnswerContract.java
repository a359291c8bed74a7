/*
 * Pairs the answer-list view with its presenter. One paging request delivers its page to
 * showAnswerList, and pageListFail reports a failed load that ran without the dialog.
 */
package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.center.bean.AskPageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface UserAnswerContract {
    interface ContractView extends BaseView<Presenter> {
        void showAnswerList(AskPageBean askPage);

        void pageListFail();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getAnswerList(String userId, final int page, final boolean showProgress);
    }
}
