/*
 * Drives the video detail screen. Each server action shows a progress dialog, posts a string map
 * to an endpoint through the repository's data manager, and reports back in the subscriber's
 * onNext. The dialog is hidden in onCompleted or onError. Collected state comes from two sources:
 * server endpoints, and a local DAO. The DAO is written by collectVideoLocal and read by
 * getVideoDetail when the user is not logged in. View calls happen only while view is non-null, so
 * a response that arrives after the view is gone updates nothing.
 */
package com.bm.culturalclub.video.presenter;

import android.content.Context;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.video.bean.VideoDetailBean;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailPresenter extends VideoDetailContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;
    /**
     * Local collection store built from the repository's database helper and keyed by video id.
     */
    private MyCollectionDao collectionDao;

    public VideoDetailPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
        collectionDao = new MyCollectionDao(repository.getDatabaseHelper());
    }

    @Override
    public void getVideoDetail(final String videoId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        mRepository.getDataManager().loadPostJsonInfo("video/detail.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                VideoDetailBean vBean = JsonUtil.getModel(result, VideoDetailBean.class);
                if (view != null) {
                    // For logged-out users a local collection row for this videoId forces
                    // isCollection to "1". With no row, the value parsed from the server stays as
                    // it is.
                    if(!MyApplication.getMyApp().isLogin()){ //如果没有登录，判断视频是否在本地收藏
                        CollectionBean collectionBean = collectionDao.getVideoCollection(videoId);
                        if(collectionBean != null ){
                            vBean.setIsCollection("1");
                        }
                    }
                    view.showVideoDetail(vBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Hides the dialog here as well, because in Rx an error ends the stream without
                // calling onCompleted.
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void pageCommentList(String videoId, final String pagiantionType, int page) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("type", pagiantionType);
        // The page number is sent as a string with a fixed page size: page 3 sends currentPage "3"
        // and pageSize "10".
        map.put("currentPage", page + "");
        map.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("video/getCommentPage.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                ArticleCommentListBean articleCommentListBean = JsonUtil.getModel(result, ArticleCommentListBean.class);
                if (view != null) {
                    view.showCommentList(pagiantionType, articleCommentListBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void commentVideo(final String videoId, String comment, String commentId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("comment", comment);
        // parentId is added only for a non-empty commentId. A null or empty id sends just videoId
        // and comment.
        if (!StringUtils.isEmpty(commentId)) {
            map.put("parentId", commentId);
        }
        mRepository.getDataManager().loadPostJsonInfo("video/addComment.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                if (view != null) {
                    view.showCommentStatus(1);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                    // Posting is the only action here that reports a failure to the view, as
                    // status 0.
                    view.showCommentStatus(0);
                }
            }
        });
    }

    @Override
    public void favorComment(final CommentItemBean commentItemBean) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        // A null bean sends an empty map, and onNext then skips the view callback.
        if (commentItemBean != null) {
            map.put("commentId", commentItemBean.getCommentId());
        }
        mRepository.getDataManager().loadPostJsonInfo("video/commentLike.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                if (view != null && commentItemBean != null) {
                    // The reported state is the inverse of the bean's isLike before the call: 0
                    // reports 1 (now liked), and any other value reports 0. The bean itself is
                    // passed on unchanged.
                    if (commentItemBean.getIsLike() == 0) {
                        view.showCommentFavorStatus(1, commentItemBean);
                    } else {
                        view.showCommentFavorStatus(0, commentItemBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }

    /**
     * 收藏视频
     *
     * @param videoId
     */
    @Override
    public void collectVideo(final String videoId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoId", videoId);
        mRepository.getDataManager().loadPostJsonInfo("video/collect.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                if (view != null) {
                    // The response body is passed as the collect id, which the view can later hand
                    // to cancelCollect.
                    view.showCollectStatus(1, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    @Override
    public void cancelCollect(String collectId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<String, String>();
        // The server expects this id under the key "collectionId".
        map.put("collectionId", collectId);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/delCollection.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                if (view != null) {
                    // After cancelling there is no collect id, so an empty string is passed.
                    view.showCollectStatus(0, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }

    /**
     * 本地收藏或取消收藏视频
     *
     * @param vBean
     */
    @Override
    public void collectVideoLocal(VideoDetailBean vBean) {
        // Toggles the local record without checking login. An existing row is deleted and reports
        // 0; otherwise the bean is inserted and reports 1. The collect id is always empty. A null
        // bean shows a toast and the view gets no callback.
        if(vBean != null ){
            CollectionBean collectionBean = collectionDao.getVideoCollection(vBean.getVideoId());
            if(collectionBean != null){ //已收藏，取消收藏
                collectionDao.deleteCollection(collectionBean);
                if(view != null){
                    view.showCollectStatus(0, "");
                }
            }else{
                collectionDao.collectVideo(vBean);
                if(view != null){
                    view.showCollectStatus(1,"");
                }
            }
        }else{
            ToastUtils.showMsg("收藏失败");
        }
    }

    @Override
    public void favorVideo(String videoId, final String isLike) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoId", videoId);
        // The same endpoint adds or removes the like. isLike is the state before the call: "0"
        // reports 1, and anything else, including null, reports 0.
        mRepository.getDataManager().loadPostJsonInfo("video/addOrCancleLike.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                if (view != null) {
                    if (isLike != null && isLike.equals("0")) {
                        view.showVideoFavorStatus(1);
                    } else {
                        view.showVideoFavorStatus(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }
}
