/*
 * Declares the pairing for a message list screen: a view that receives a parsed message list and
 * the user's info, and a presenter typed to that view which fetches both.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MsgItemBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

/**
 * 消息合同
 */

public interface MessageListContract {

    interface ContractView extends BaseView< Presenter > {
        /**
         * Called only when the server reply is longer than two characters; shorter replies leave
         * the view's current list as it is.
         */
        void showMsgList ( List< MsgItemBean > list );

        void showUserInfo ( UserInfoBean userInfoBean );
    }

    abstract class Presenter extends BasePresenter< ContractView > {
        /**
         * 获取留言列表
         *
         * @param type
         */
        public abstract void getMsgList ( String type );

        public abstract void getUserInfo ();
    }
}
