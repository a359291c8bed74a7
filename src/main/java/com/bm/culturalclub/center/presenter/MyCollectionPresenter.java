/*
 * Lists and removes the user's collections from two sources: server endpoints reached through the
 * repository's data manager, and a MyCollectionDao built over the repository's database helper.
 * The server methods show the progress dialog, post their request, and report the parsed page or a
 * deletion to the view from HttpSubscriber callbacks. The local methods query or delete through
 * the DAO and report at once on the calling thread. Both sources end in the same
 * showCollectionList and deleteSuccess callbacks.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.center.bean.CollectionPageBean;
import com.bm.culturalclub.common.config.Constants;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏
 */

public class MyCollectionPresenter extends MyCollectionContract.Presenter {

    private Context mContext;

    private DataRepository mRepository;
    private MyCollectionDao collectionDao;


    public MyCollectionPresenter ( Context context, DataRepository dataRepository ) {
        mContext = context;
        mRepository = dataRepository;
        // The DAO is built once here, so getDatabaseHelper must already work when the presenter is
        // constructed.
        collectionDao = new MyCollectionDao( mRepository.getDatabaseHelper() );
    }

    @Override
    public void getPageCollection ( int page, String searchKey, final boolean isRefresh ) {
        if ( isRefresh && view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        // The server page size is fixed at 10, while the local query uses Constants.PAGE_SIZE.
        params.put( "pageCurrent", page + "" );
        params.put( "pageSize", "10" );
        // keyWords is sent only when StringUtils.isEmpty reports the search key non-empty.
        if (!StringUtils.isEmpty( searchKey ) ) {
            params.put( "keyWords", searchKey );
        }

        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/myCollect.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( isRefresh && view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        CollectionPageBean result = JsonUtil.getModel( s, CollectionPageBean.class );

                        if ( view != null ) {
                            ( ( MyCollectionContract.ContractView ) view ).showCollectionList( result );
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        super.onError( e );
                        if ( view != null ) {
                            if ( isRefresh ) {
                                view.hideProgressDialog();
                            } else {
                                ( ( MyCollectionContract.ContractView ) view ).pageListFail();
                            }
                        }
                    }
                } );
    }

    @Override
    public void getPageCollectionLocal ( int page, String searchKey ) {
        // No dialog or subscriber is used here: the DAO call returns the page directly, and the
        // view receives it within the same call.
        CollectionPageBean pageBean = collectionDao.getPageCollections( page, Constants.PAGE_SIZE, searchKey );
        if ( view != null ) {
            ( ( MyCollectionContract.ContractView ) view ).showCollectionList( pageBean );
        }
    }

    @Override
    public void cancelCollect ( String collectionId ) {
        if ( view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        params.put( "collectionId", collectionId );
        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/delCollection.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        // Any reply counts as success; its body is not read.
                        if ( view != null ) {
                            ( ( MyCollectionContract.ContractView ) view ).deleteSuccess();
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        // The dialog is hidden here because onCompleted does not run after an
                        // error.
                        super.onError( e );
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }
                } );
    }

    @Override
    public void cancelCollectLocal ( CollectionBean collectionBean ) {
        // A null bean skips both the DAO and the deleteSuccess callback, and shows a toast saying
        // cancelling the collection failed.
        if ( collectionBean != null ) {
            collectionDao.deleteCollection( collectionBean );
            if ( view != null ) {
                ( ( MyCollectionContract.ContractView ) view ).deleteSuccess();
            }
        } else {
            ToastUtils.showMsg( "取消收藏失败" );
        }
    }
}
