/*
 * Posts an attachment path to the server, which, as the toast text states, sends the attachment to
 * the user's mailbox. The request shows the progress dialog, and an HttpSubscriber hides it on
 * completion or error.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的下载
 */

public class MyDownloadPresenter extends MyDownloadContract.Presenter {

    private DataRepository mRepository;

    public MyDownloadPresenter ( DataRepository repository ) {
        mRepository = repository;
    }

    @Override
    public void shareDoc ( String attachPath ) {
        if ( view != null ) {
            view.showProgressDialog();
        }

        Map< String, String > params = new HashMap<>();
        params.put( "attachPath", attachPath );
        mRepository.getDataManager()
                .loadPostJsonInfo( "consu/shareMaillAttach.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        // The toast is shown for any reply without reading its body, and it does
                        // not depend on a view being attached.
                        ToastUtils.showMsg( "附件已发送至您的邮箱" );
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        // On error only the dialog is hidden; no toast is shown.
                        super.onError( e );
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }
                } );

    }
}
