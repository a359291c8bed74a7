/*
 * Defines what the article detail screen and its presenter exchange: the Presenter carries out
 * each user action (comment, like, collect, column subscribe, user follow, attachment mail, read
 * count), and the View gets the results back. Most results reach the view as an int status, where
 * 1 means the action took effect and 0 means it was undone or, for a comment, failed.
 */
package com.bm.culturalclub.article.presenter;

import com.bm.culturalclub.article.bean.ArticleColumnBean;
import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.ArticleDetailBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ArticleDetailContract {

    /**
     * Implementations call back through the view field inherited from BasePresenter. That field
     * can be null, so every use checks it first.
     */
    abstract class Presenter extends BasePresenter<View> {

        /** 获取文章或视频评论列表 */
        public abstract void pageCommentList(String id, String type, int pageCurrent);

        /** 评论文章或视频
         * @param commentId 父评论ID,可以不传（顶级评论传空）
         * */
        public abstract void commentArticle(String id, String comment, String commentId);

        /** 点赞评论 */
        public abstract void favorComment(CommentItemBean commentItemBean);

        /** 获取文章详情 */
        public abstract void getArticleDetail(String id);

        /** 收藏文章 */
        public abstract void collectArticle(String id);

        /** 收藏文章 本地*/
        public abstract void collectArticleLocal(ArticleDetailBean bean);

        /** 取消收藏文章 */
        public abstract void cancelCollect(String id);

        /** 点赞文章 */
        public abstract void favorArticle(String id, String type);

        /**订阅栏目
         * @param columnId 栏目id
         * */
        public abstract void followColumn(String columnId);

        /**订阅栏目 本地
         * */
        public abstract void followColumnLocal(ArticleColumnBean columnBean);

        /** 关注用户 */
        public abstract void focusUser(String id, String type);

        /**取消订阅栏目
         * @param columnId 栏目id
         * */
        public abstract void cancelSub(String columnId);

        /** 扫一扫码消费*/
        public abstract void scanCode(String appreciationUserId);

        /** 附件分享到邮箱 */
        public abstract void shareDoc(String attachPath);

        /** 阅读计数 */
        public abstract void readNews(String newsId);
    }

    /**
     * Each show call follows a request the presenter made, and it runs from that request's
     * subscriber.
     */
    interface View extends BaseView<Presenter> {
        /** 显示评论列表 */
        void showCommentList(String type, ArticleCommentListBean bean);

        /**
         * status is the new like state: 1 when bean had isLike 0 before the request, 0 for any
         * other isLike value.
         */
        void showCommentFavorStatus(int status, CommentItemBean bean);

        /**
         * 1 after a comment or reply was posted, 0 when posting it failed.
         */
        void showCommentStatus(int status);

        void showArticleDetail(ArticleDetailBean bean);

        /**
         * 1 means collected and 0 means removed. collectionId is the raw server response after a
         * remote collect and empty in every other case.
         */
        void showCollectStatus(int status, String collectionId);

        /**
         * 1 when favorArticle was called with type "0", otherwise 0. The server's reply is not
         * read.
         */
        void showArticleFavorStatus(int status);

        /**
         * Chosen the same way as the article favor status: 1 for type "0", else 0.
         */
        void showUserFocus(int status);

        /**
         * 1 after a column is subscribed, remotely or locally. 0 after cancelSub or after a local
         * subscription is removed.
         */
        void showColumnStatus(int status);
    }
}
