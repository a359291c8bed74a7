/*
 * Links a presenter that reports a disliked comment, with its reason, to the server and a view
 * that is told only when the report succeeds.
 */
package com.bm.culturalclub.article.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ArticleDislikeContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 评论反馈
         * type 1 文章评论 2 视频评论
         */
        public abstract void dislikeComment(String commentId, String reason, int type);
    }

    interface View extends BaseView<Presenter> {
        void reportSuccess();

    }
}
