/*
 * Pairs a presenter that loads paged question lists and checks whether asking is allowed with a
 * view that receives the page, a list failure signal and the raw ask status string.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.AskPageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface AskQuestionContract {

    abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getPageQuestion(int mode, int page, String keyWord, String type, boolean showProgress);
        public abstract void canAsk(String userId);
    }

    public interface ContractView extends BaseView<Presenter> {
        void showPageQuestion(AskPageBean bean);
        void pageListFail();
        void askStatus(String status);
    }
}
