/*
 * Declares the comment list screen: its presenter pages, likes, pins and deletes comments, and the
 * view receives each outcome through its own callback.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * 所有评论合同
 */

public interface MoreCommentContract {

    interface View extends BaseView< MoreCommentContract.Presenter > {
        void showCommentList ( String type, ArticleCommentListBean result );

        /**
         * Called only when a page load with isFresh false fails; a failed refresh just hides the
         * dialog.
         */
        void pageListFail ();

        /**
         * type is the like state to display: 1 after liking and 0 after unliking.
         */
        void showCommentFavorStatus ( int type, CommentItemBean commentItem );

        void topSuccess ();

        void deleteCommentSuccess ();
    }

    abstract class Presenter extends BasePresenter< MoreCommentContract.View > {
        public abstract void pageCommentList ( String articleId, String type, int page, int channel, boolean isFresh );

        public abstract void favorComment ( CommentItemBean commentItem, int channel );

        public abstract void topComment ( String commentId );

        public abstract void deleteComment ( String commentId );
    }
}
