/*
 * Fetches a message list and the current user's info with POST requests through the repository's
 * data manager, and hands the parsed results to the attached view. Each call shows the progress
 * dialog first. It then subscribes an HttpSubscriber whose callbacks parse the JSON reply and hide
 * the dialog on completion or on error. The inherited view is checked for null before every use,
 * so a reply that arrives with no view attached is dropped.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.MsgItemBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */

public class MessageListPresenter extends MessageListContract.Presenter {

    private Context mContext;

    private DataRepository mRepository;

    public MessageListPresenter ( Context context, DataRepository dataRepository ) {
        mContext = context;
        mRepository = dataRepository;
    }

    @Override
    public void getMsgList ( String type ) {
        // The request still runs without a view. The view is checked again inside each callback
        // rather than captured here.
        if ( view != null ) {
            view.showProgressDialog();
        }

        Map< String, String > params = new HashMap<>();
        params.put( "type", type );
        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/messageList.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        // A reply of two characters or fewer, such as an empty JSON array, is
                        // skipped and showMsgList is not called. Longer replies are parsed as an
                        // array of MsgItemBean.
                        if ( s.length() > 2 ) {
                            List< MsgItemBean > result = JsonUtil.getListModel( s, MsgItemBean[].class );
                            if ( view != null ) {
                                ( ( MessageListContract.ContractView ) view ).showMsgList( result );
                            }
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        // On failure the subscriber gets onError instead of onCompleted, so the
                        // dialog must also be hidden here or it would stay on screen.
                        super.onError( e );
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }
                } );
    }

    @Override
    public void getUserInfo () {
        if ( view != null ) {
            view.showProgressDialog();
        }

        // The user-info request takes no parameters; an empty map is still passed to
        // loadPostJsonInfo.
        HashMap< String, String > params = new HashMap<>();

        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/userInfo.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        UserInfoBean result = JsonUtil.getModel( s, UserInfoBean.class );

                        if ( view != null ) {
                            ( ( MessageListContract.ContractView ) view ).showUserInfo( result );
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        super.onError( e );
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }
                } );
    }
}
