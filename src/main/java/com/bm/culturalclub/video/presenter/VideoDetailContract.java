/*
 * Declares the contract for a video detail screen. The presenter's abstract methods start the
 * actions: loading details, paging comments, posting comments, liking comments and videos, and
 * collecting a video on the server or locally. The view's callbacks receive each outcome. In
 * VideoDetailPresenter, every int status handed to the view is 1 when the action now holds
 * (posted, collected, liked) and 0 for the reverse or, for comments, a failure.
 */
package com.bm.culturalclub.video.presenter;

import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.video.bean.VideoDetailBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface VideoDetailContract {
    /**
     * Bound to the presenter type below, so a view and its presenter are declared as a matched
     * pair.
     */
    interface ContractView extends BaseView<VideoDetailContract.Presenter> {

        /**
         * 视频详情
         *
         * @param detail
         */
        void showVideoDetail(VideoDetailBean detail);

        //评论视频
        void showCommentStatus(int status);

        //视频收藏
        void showCollectStatus(int status, String collectId);

        //喜欢视频
        void showVideoFavorStatus(int status);

        //列表
        void showCommentList(String pageinationType, ArticleCommentListBean articleCommentListBean);

        //喜欢评论
        void showCommentFavorStatus(int status, CommentItemBean commentItemBean);
    }

    /**
     * Implementations reach the attached view through the inherited view field, which they check
     * for null before every callback.
     */
    abstract class Presenter extends BasePresenter<VideoDetailContract.ContractView> {
        /**
         * 获取视频详情
         * @param videoId
         */
        public abstract void getVideoDetail(String videoId);

        //评论分页
        public abstract void pageCommentList(String videoId, String pageinationType, int page);

        //评论视频
        public abstract void commentVideo(String videoId, String comment, String commentId);

        //喜欢评论
        public abstract void favorComment(CommentItemBean commentItemBean);

        //收藏视频
        public abstract void collectVideo(String videoId);

        //取消收藏
        public abstract void cancelCollect(String collectId);

        //添加到本地收藏
        public abstract void collectVideoLocal(VideoDetailBean vBean);

        //喜欢视频
        public abstract void favorVideo(String videoId, String isLike);

    }
}
