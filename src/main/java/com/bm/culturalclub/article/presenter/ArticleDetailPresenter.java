/*
 * Carries out the article detail screen's actions. It posts parameter maps to server endpoints
 * through the repository's data manager and reports each result to the view. Two local-only paths
 * switch collect and column-subscribe state on and off in on-device tables. Each remote call has
 * the same shape: show a progress dialog if a view is attached, build the map, subscribe, hide the
 * dialog on completion or error, and call a View method from onNext. getArticleDetail joins the
 * two paths: when nobody is logged in, it sets the collect and subscribe flags from the local
 * tables before showing the article.
 */
package com.bm.culturalclub.article.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.article.bean.ArticleColumnBean;
import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.ArticleDetailBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ArticleDetailPresenter extends ArticleDetailContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;
    /**
     * Local table of collected articles. getArticleDetail reads it when nobody is logged in, and
     * collectArticleLocal adds or removes rows.
     */
    private MyCollectionDao collectionDao;
    /**
     * Local table of subscribed columns. getArticleDetail and followColumnLocal use it in the same
     * way.
     */
    private SubColumnDao subColumnDao;

    public ArticleDetailPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
        // Both DAOs are built from the repository's database helper here, so repository must not
        // be null when the presenter is created.
        collectionDao=new MyCollectionDao(mRepository.getDatabaseHelper());
        subColumnDao=new SubColumnDao(mRepository.getDatabaseHelper());
    }

    @Override
    public void pageCommentList(String id, final String type, final int pageCurrent) {
        // view is null when no screen is attached. Each callback below checks again because the
        // reply comes back later and asynchronously.
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        map.put("newsId", id);//文章或视频id
        map.put("type", type);

        // Pages hold ten items. The page number is sent as text, so pageCurrent 2 becomes "2".
        map.put("pageCurrent", pageCurrent + "");
        map.put("pageSize", "10");

        mRepository.getDataManager()
                .loadPostJsonInfo("news/getCommentPage.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        // The list is returned with the same type that was requested, so the view
                        // knows which kind of comment list the page belongs to.
                        final ArticleCommentListBean bean = JsonUtil.getModel(value, ArticleCommentListBean.class);
                        if (view != null) {
                            view.showCommentList(type, bean);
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
    public void commentArticle(String id, String comment, String commentId) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        map.put("newsId", id);
        map.put("comment", comment);
        // parentId is added only when commentId has content. A null or empty commentId posts a
        // top-level comment.
        if (!StringUtils.isEmpty(commentId)) {
            map.put("parentId", commentId);
        }

        mRepository.getDataManager()
                .loadPostJsonInfo("news/addComment.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        // The reply body is ignored. Any reply that reaches onNext counts as a
                        // posted comment.
                        if (view != null) {
                            view.showCommentStatus(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                            // A failed post hides the dialog and then reports status 0, so the
                            // view hears about the failure as well.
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
        // With a null bean the request goes out with no commentId, and onNext then reports
        // nothing.
        if (commentItemBean != null) {
            map.put("commentId", commentItemBean.getCommentId());//评论id
        }

        mRepository.getDataManager()
                .loadPostJsonInfo("news/commentLike.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null && commentItemBean != null) {
                            // The reported state is the reverse of the bean's isLike before the
                            // call, and the bean itself is not changed here. For example, isLike 0
                            // reports 1 (now liked) and isLike 1 reports 0.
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


    @Override
    public void getArticleDetail(final String id) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        map.put("newsId", id);

        mRepository.getDataManager()
                .loadPostJsonInfo("news/newsDetail.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        // If the user is logged in, the server's isCollect and isSub values reach
                        // the view as they are.
                        final ArticleDetailBean bean = JSON.parseObject(value, ArticleDetailBean.class);
                        if (view != null) {

                            /*未登录时取本地收藏和订阅状态*/
                            if (!MyApplication.getMyApp().isLogin()){
                                // The local lookup only ever sets flags to "1". A local match
                                // marks the article collected, and no match leaves the server's
                                // value as it is.
                                CollectionBean collectionBean=collectionDao.getArticleCollection(id);
                                if (collectionBean!=null){
                                    bean.setIsCollect("1");
                                }
                                // Only the first column is checked against local subscriptions.
                                // Any further columns keep the server's isSub, and an empty or
                                // null column list skips this step.
                                if (bean.getColumns()!=null&&bean.getColumns().size()>0){
                                    ColumnListItemBean columnListItemBean=subColumnDao.getColumn(bean.getColumns().get(0).getColumnId());
                                    if (columnListItemBean!=null){
                                        bean.getColumns().get(0).setIsSub("1");
                                    }
                                }

                            }
                            view.showArticleDetail(bean);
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
    public void collectArticle(String id) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        // The article id goes out under businessId. The raw response string is handed to the view
        // as collectionId.
        map.put("businessId", id);

        mRepository.getDataManager()
                .loadPostJsonInfo("news/collect.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null) {
                            // Status is always 1 here, whatever the reply contains.
                            view.showCollectStatus(1, value);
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
    public void cancelCollect(String id) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        // The argument is sent as collectionId, not as the article id that collectArticle sends
        // under businessId.
        map.put("collectionId", id);

        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/delCollection.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null) {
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

    @Override
    public void collectArticleLocal(ArticleDetailBean bean) {
        if (bean!=null){
            CollectionBean collectionBean=collectionDao.getArticleCollection(bean.getNewsId());
            if (collectionBean!=null){
                collectionDao.deleteCollection(collectionBean);
                if (view != null) {
                    view.showCollectStatus(0, "");
                }
            }else {
                collectionDao.collectArticle(bean);
                if (view != null) {
                    view.showCollectStatus(1, "");
                }
            }
        }else {
            // A null bean only shows a toast. The view gets no status.
            ToastUtils.showMsg("收藏失败");
        }
    }

    @Override
    public void favorArticle(String id, final String type) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        // type is not sent to the server. It only decides which status is reported on success.
        map.put("newsId", id);

        mRepository.getDataManager()
                .loadPostJsonInfo("news/like.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null) {
                            // "0" is taken as a like and reported as 1. Any other value, null
                            // included, reports 0, so favorArticle(id, "1") reports 0 even though
                            // it called the same endpoint.
                            if (type != null && type.equals("0")) {
                                view.showArticleFavorStatus(1);
                            } else {
                                view.showArticleFavorStatus(0);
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

    @Override
    public void followColumn(String columnId) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        // Subscribing and cancelSub send the same columnId key to different endpoints.
        map.put("columnId", columnId);
        mRepository.getDataManager()
                .loadPostJsonInfo("column/columnSub.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null) {
                            view.showColumnStatus(1);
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
    public void followColumnLocal(ArticleColumnBean bean) {
        if (bean!=null){
            ColumnListItemBean columnListItemBean=subColumnDao.getColumn(bean.getColumnId());
            if (columnListItemBean!=null){
                subColumnDao.deleteColumn(columnListItemBean);
                if (view != null) {
                    view.showColumnStatus(0);
                }
            }else {
                // The fourth argument is an empty string. The fifth is subNum turned into text by
                // adding it to "", so 12 becomes "12".
                subColumnDao.saveColumn(bean.getColumnId(),bean.getImg(),bean.getColumnName(),"",""
                        +bean.getSubNum(),bean.getDocumentCnt()
                        ,bean.getCreateTime(),bean.getHasAudio());
                if (view != null) {
                    view.showColumnStatus(1);
                }
            }
        }else {
            // A null bean only shows a toast, and the view gets no status.
            ToastUtils.showMsg("订阅失败");
        }
    }

    @Override
    public void focusUser(String id, final String type) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        // Only the followed user's id is sent. type decides the reported status: "0" reports 1,
        // anything else reports 0.
        map.put("focusId", id);

        mRepository.getDataManager()
                .loadPostJsonInfo("consu/focus.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null) {
                            if (type != null && type.equals("0")) {
                                view.showUserFocus(1);
                            } else {
                                view.showUserFocus(0);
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

    @Override
    public void cancelSub(String columnId) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        map.put("columnId", columnId);

        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/delSub.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        if (view != null) {
                            view.showColumnStatus(0);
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
    public void scanCode(String appreciationUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("appreciationUserId", appreciationUserId);
        mRepository.getDataManager()
                .loadPostJsonInfo("consu/codeScan.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    @Override
    public void shareDoc(String attachPath) {
        if (view != null) {
            view.showProgressDialog();
        }

        Map<String, String> map = new HashMap<>();
        map.put("attachPath", attachPath);

        mRepository.getDataManager()
                .loadPostJsonInfo("consu/shareMaillAttach.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        // The success message goes straight to a toast and does not check the
                        // view, so it is shown even when no view is attached.
                        ToastUtils.showMsg("附件已发送至您的邮箱");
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
    public void readNews(String newsId) {
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        mRepository.getDataManager()
                .loadPostJsonInfo("news/readNews.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
}
