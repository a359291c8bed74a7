/*
 * Declares the comment screen's contract: the presenter posts a comment or reply, and the view is
 * told the outcome as an integer status.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ReplyCommentContract {
    interface View extends BaseView<Presenter> {
        void showCommentStatus(int status);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void commentArticle(String articleId, String comment, String parentId, int type);
    }
}
