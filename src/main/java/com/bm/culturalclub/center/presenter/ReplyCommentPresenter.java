/*
 * Posts a comment, optionally with a parent comment id, on a news item or a video. The progress
 * dialog stays up for the length of the request. The outcome reaches the view as status 1 on
 * success or 0 on failure.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReplyCommentPresenter extends ReplyCommentContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public ReplyCommentPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }

    @Override
    public void commentArticle(String articleId, String comment, String parentId, int type) {
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // The id goes under both newsId and videoId, so whichever endpoint the type selects finds
        // it under its own key.
        map.put("newsId", articleId);
        map.put("videoId", articleId);
        map.put("comment", comment);
        // An empty or null parentId leaves the key out of the request entirely.
        if (!StringUtils.isEmpty(parentId))
            map.put("parentId", parentId);
        // type 1 selects the news endpoint; any other value, e.g. 0 or 2, selects the video
        // endpoint.
        String url = type == 1 ? "news/addComment.do" : "video/addComment.do";
        mRepository.getDataManager().loadPostJsonInfo(url, map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                if (view != null) view.showCommentStatus(1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                    view.showCommentStatus(0);
                }
            }
        });
    }
}
