/*
 * Fetches one page of articles for a given author and sort code, and passes the parsed
 * ArticleListBean to the view. No progress dialog is involved. A failure reaches the view only
 * through pageListFail. onCompleted is overridden with an empty body, so success needs no step
 * beyond onNext.
 */
package com.bm.culturalclub.user.presenter;

import android.content.Context;

import com.bm.culturalclub.article.bean.ArticleListBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UserArticlePresenter extends UserArticleContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public UserArticlePresenter(Context context, DataRepository mRepository) {
        mContext = context;
        this.mRepository = mRepository;
    }

    @Override
    public void getPageArticle(String author, String desc, int page) {
        Map map = new HashMap();
        // author is the listed user's id, desc the sort code.
        map.put("author", author);
        map.put("desc", desc);
        // The page number is sent as decimal text next to a fixed pageSize of "10". For example,
        // page 2 goes out as currentPage "2".
        map.put("currentPage", page + "");
        map.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("consu/getNewsPage.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String json) {
                // The whole body is mapped onto ArticleListBean. If the view is null by then, the
                // result is dropped.
                ArticleListBean articleList = JsonUtil.getModel(json, ArticleListBean.class);
                if (view != null) {
                    view.showPageArticle(articleList);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The view is told only that the page failed, and the error itself is not passed
                // on.
                super.onError(e);
                if (view != null) {
                    view.pageListFail();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
