/*
 * Sends comment requests for an article or video and reports each result to the view.
 * pageCommentList and favorComment choose a news or video endpoint from channel, while topComment
 * and deleteComment always post to news endpoints. Every request shows the progress dialog, except
 * paging with isFresh false. An HttpSubscriber then hides the dialog on completion or error and
 * calls the matching view callback on a reply.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有评论
 */

public class MoreCommentPresenter extends MoreCommentContract.Presenter {

    private Context mContext;

    private DataRepository mRepository;

    public MoreCommentPresenter ( Context context, DataRepository dataRepository ) {
        mContext = context;
        mRepository = dataRepository;
    }

    @Override
    public void pageCommentList ( String articleId, final String type, int page, int channel, final boolean isFresh ) {
        if ( isFresh && view != null ) {
            view.showProgressDialog();
        }

        Map< String, String > params = new HashMap<>();
        // The same id goes under both newsId and videoId, so one map serves whichever endpoint is
        // chosen below.
        params.put( "newsId", articleId );
        params.put( "videoId", articleId );
        params.put( "type", type );
        // The page number is sent under both pageCurrent and currentPage; for example, page 3
        // becomes "3" in each.
        params.put( "pageCurrent", page + "" );
        params.put( "currentPage", page + "" );

        // Page size is fixed at 10 items per request.
        params.put( "pageSize", "10" );

        String url;

        // Only channel 1 selects the news endpoint; any other value, including 0, posts to the
        // video endpoint.
        if ( channel == 1 ) {
            url = "news/getCommentPage.do";
        } else {
            url = "video/getCommentPage.do";
        }

        mRepository.getDataManager()
                .loadPostJsonInfo( url, params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( isFresh && view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        ArticleCommentListBean result = JsonUtil.getModel( s, ArticleCommentListBean.class );

                        // type is passed back unchanged alongside the parsed page.
                        if ( view != null ) {
                            ( ( MoreCommentContract.View ) view ).showCommentList( type, result );
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        super.onError( e );
                        if ( view != null ) {
                            // Only an isFresh load opened the dialog, so only that case hides it;
                            // a later-page failure calls pageListFail instead.
                            if ( isFresh ) {
                                view.hideProgressDialog();
                            } else {
                                ( ( MoreCommentContract.View ) view ).pageListFail();
                            }
                        }
                    }
                } );
    }

    @Override
    public void favorComment ( final CommentItemBean commentItem, int channel ) {
        if ( view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        // With a null comment, the request is sent without a commentId and onNext skips the view
        // update. The dialog is still shown and hidden.
        if ( commentItem != null ) {
            params.put( "commentId", commentItem.getCommentId() );
        }
        String url;
        if ( channel == 1 ) {
            url = "news/commentLike.do";
        } else {
            url = "video/commentLike.do";
        }
        mRepository.getDataManager()
                .loadPostJsonInfo( url, params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        if ( view != null && commentItem != null ) {
                            // The new state is the inverse of the item's current isLike: 0 yields
                            // 1, and any other value yields 0. The item is passed as is for the
                            // view to update.
                            if ( commentItem.getIsLike() == 0 ) {
                                ( ( MoreCommentContract.View ) view ).showCommentFavorStatus( 1, commentItem );
                            } else {
                                ( ( MoreCommentContract.View ) view ).showCommentFavorStatus( 0, commentItem );
                            }
                        }
                    }

                    @Override
                    public void onError ( Throwable e ) {
                        // super.onError runs first; the dialog is then hidden, since onCompleted
                        // does not follow an error.
                        super.onError( e );
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }
                } );
    }

    @Override
    public void topComment ( String commentId ) {
        if ( view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        params.put( "commentId", commentId );
        mRepository.getDataManager()
                .loadPostJsonInfo( "news/toTop.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        // topSuccess carries no data; the reply body is not read.
                        if ( view != null ) {
                            ( ( MoreCommentContract.View ) view ).topSuccess();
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

    @Override
    public void deleteComment ( String commentId ) {
        if ( view != null ) {
            view.showProgressDialog();
        }
        Map< String, String > params = new HashMap<>();
        params.put( "commentId", commentId );
        mRepository.getDataManager()
                .loadPostJsonInfo( "news/delComment.do", params )
                .subscribe( new HttpSubscriber< String >() {
                    @Override
                    public void onCompleted () {
                        if ( view != null ) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext ( String s ) {
                        if ( view != null ) {
                            ( ( MoreCommentContract.View ) view ).deleteCommentSuccess();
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
