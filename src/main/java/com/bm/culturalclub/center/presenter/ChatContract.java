/*
 * Pairs a chat presenter with a view for one question thread. The presenter loads question info,
 * watches or waits on a question, scans or fetches a QR code, asks, answers and checks whether
 * asking is allowed. The view receives the question bean, a QR url, the raw ask status and the id
 * of a successful ask.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.AskItemBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ChatContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getQuestionInfo(String id);

        public abstract void watchAsk(String id);

        public abstract void scanCode(String id);

        public abstract void getQrCode(String id);

        public abstract void ask(String askedId, String content);

        public abstract void waitAnswer(String id);

        public abstract void answer(String questionId, String content);

        public abstract void canAsk(String userId);
    }

    public interface ContractView extends BaseView<Presenter> {
        void showQuestionInfo(AskItemBean bean);

        void showQrCode(String qrUrl);

        void askStatus(String status);

        void askSuccess(String id);
    }

}
