/*
 * Pages the user's columns and publishes or deletes a column by posting to userCenter endpoints
 * through the repository's data manager. Each request shows the progress dialog first, paging only
 * when isRefresh is true, and an HttpSubscriber hides it on completion or error. getPageColumn
 * passes the parsed MyColumnPageBean to the view. publishOrDelColumn echoes its type argument
 * back, so the view learns which action completed.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.MyColumnPageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的栏目
 */

public class MyColumnPresenter extends MyColumnContract.Presenter {

    private Context mContext;

    private DataRepository mRepository;

    public MyColumnPresenter ( Context context, DataRepository dataRepository ) {
        mContext = context;
        mRepository = dataRepository;
    }

    @Override
    public void getPageColumn ( int page, int type, final boolean isRefresh ) {
        if ( isRefresh && view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        // All values are sent as strings, with a fixed page size of 10; for example, type 2 and
        // page 1 become "2" and "1".
        params.put( "type", type + "" );
        params.put( "pageCurrent", page + "" );
        params.put( "pageSize", "10" );

        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/myColumn.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( isRefresh && view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        MyColumnPageBean result = JsonUtil.getModel( s, MyColumnPageBean.class );

                        if ( view != null ) {
                            ( ( MyColumnContract.ContractView ) view ).showMyColumn( result );
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        super.onError( e );
                        if ( view != null ) {
                            if ( isRefresh ) {
                                view.hideProgressDialog();
                            } else {
                                ( ( MyColumnContract.ContractView ) view ).pageListFail();
                            }
                        }
                    }
                } );

    }

    @Override
    public void publishOrDelColumn ( final int type, String columnId ) {
        if ( view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        params.put( "type", type + "" );
        params.put( "columnId", columnId );

        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/publishOrDelColumn.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        // Any reply is taken as success; the body is not read.
                        if ( view != null ) {
                            ( ( MyColumnContract.ContractView ) view ).publishSuccess( type );
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        // The dialog is hidden here, since onCompleted is not called after an
                        // error.
                        super.onError( e );
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }
                } );

    }

}
