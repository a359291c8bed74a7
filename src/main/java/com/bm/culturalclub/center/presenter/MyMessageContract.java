/*
 * Contract for the message-center screen: the presenter fetches message counts and the view
 * receives them as a MsgCountBean list, with the progress dialog methods coming from BaseView.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MsgCountBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

/**
 * 我的消息 契约
 */
public interface MyMessageContract {

    public abstract class Presenter extends BasePresenter<ContractView> {
        public abstract void getMsgCount();
    }

    public interface ContractView extends BaseView<Presenter> {
        void showMsgCount(List<MsgCountBean> msgCountBeanList);
    }
}
