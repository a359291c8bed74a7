/*
 * Sends a comment dislike report with its reason to the article or the video endpoint and tells
 * the view when it succeeds. The progress dialog is shown before the request and hidden on
 * completion or error, in each case only if a view is attached.
 */
package com.bm.culturalclub.article.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;

import java.util.HashMap;
import java.util.Map;

public class ArticleDislikePresenter extends ArticleDislikeContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ArticleDislikePresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }


    @Override
    public void dislikeComment(final String commentId, String reason, int type) {
        if (view != null) {
            view.showProgressDialog();
        }


        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId);//点踩 评论id
        map.put("reason", reason);//点踩 原因

        String url = "";
        // Any type other than 1, such as 0 or 3, goes to the video endpoint, the same as type 2.
        if (type == 1) {//type 1 文章评论 2 视频评论
            url = "news/commentReport.do";
        } else {
            url = "video/commentReport.do";
        }

        mRepository.getDataManager()
                .loadPostJsonInfo(url, map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        // A failure produces no view callback, so reportSuccess is the only result
                        // the view receives.
                        if (view != null) {
                            view.reportSuccess();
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
