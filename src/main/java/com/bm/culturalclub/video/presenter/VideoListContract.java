/*
 * Declares the contract for a paged video list: a fetched page arrives through showVideoList and a
 * failed one through pageListFail, while favorVideo's new like state arrives as 1 or 0.
 */
package com.bm.culturalclub.video.presenter;

import com.bm.culturalclub.video.bean.VideoListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface VideoListContract {
    interface View extends BaseView<VideoListContract.Presenter> {
        void showVideoList(VideoListBean videoList);

        /**
         * Called with no details when a page request fails.
         */
        void pageListFail();

        //视频喜欢
        void showVideoFavorStatus(int isFavor);
    }

    abstract class Presenter extends BasePresenter<VideoListContract.View> {
        /**
         * 获取视频列表
         *
         * @param pageIndex
         */
        public abstract void getPageList(int pageIndex);

        //喜欢视频
        public abstract void favorVideo(String videoId, String isLike);
    }
}
