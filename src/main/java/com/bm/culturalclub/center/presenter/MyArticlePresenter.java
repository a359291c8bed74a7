/*
 * Loads pages of the user's own articles and deletes articles by posting to userCenter endpoints
 * through the repository's data manager. getPageArticle builds the paging parameters, adding a
 * keyword filter only when one is given, and hands the parsed MyArticlePageBean to the view.
 * deleteArticle tells the view once the server replies. The inherited view is null-checked before
 * every use, and the progress dialog is hidden on completion or error.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的文章
 */

public class MyArticlePresenter extends MyArticleContract.Presenter {

    private DataRepository mRepository;

    public MyArticlePresenter ( DataRepository dataRepository ) {
        mRepository = dataRepository;
    }

    @Override
    public void getPageArticle ( int type, int page, String searchKey, final boolean isFresh ) {
        if ( isFresh && view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap();
        // Page size is fixed at 10, and numbers are sent as strings: page 2 and type 1 become "2"
        // and "1".
        params.put( "pageSize", "10" );
        params.put( "pageCurrent", "" + page );
        params.put( "type", type + "" );
        // keyWords is added only when StringUtils.isEmpty reports the search key non-empty;
        // otherwise the key is left out of the request.
        if (!StringUtils.isEmpty( searchKey ) ) {
            params.put( "keyWords", searchKey );
        }

        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/myNews.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( isFresh && view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        MyArticlePageBean result = JsonUtil.getModel( s, MyArticlePageBean.class );

                        if ( view != null ) {
                            ( ( MyArticleContract.ContractView ) view ).showMyArticle( result );
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        // Only an isFresh load opened the dialog, so only that case hides it; a
                        // later-page failure calls pageListFail.
                        super.onError( e );
                        if ( view != null ) {
                            if ( isFresh ) {
                                view.hideProgressDialog();
                            } else {
                                ( ( MyArticleContract.ContractView ) view ).pageListFail();
                            }
                        }
                    }
                } );
    }

    @Override
    public void deleteArticle ( String newsId ) {
        if ( view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        params.put( "newsId", newsId );
        mRepository.getDataManager()
                .loadPostJsonInfo( "userCenter/delNews.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        // The reply body is not read, and the view callback carries no id.
                        if ( view != null ) {
                            ( ( MyArticleContract.ContractView ) view ).deleteArticle();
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
