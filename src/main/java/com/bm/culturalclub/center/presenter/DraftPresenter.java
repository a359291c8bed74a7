/*
 * Serves the draft-box screen by sending each request as a POST through the repository's data
 * manager and routing the parsed or bare result to the DraftContract view. The list loader fetches
 * ten drafts per page and lets the caller choose whether a progress dialog appears; that choice
 * also decides how a failure is reported. Publish, delete and withdraw each take one article id,
 * always show the dialog, and signal success through their own view callback. The view may be
 * null, so each callback checks it first.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.DraftPageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class DraftPresenter extends DraftContract.Presenter {
    private DataRepository mRepository;

    public DraftPresenter(DataRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public void getPageDrag(int pageCurrent, String keyWords, final boolean showProgress) {
        if (showProgress) {
            if (view != null) view.showProgressDialog();
        }

        Map<String, String> args = new HashMap<>();
        // The page size is fixed at 10. pageCurrent is the caller's page number sent as text, so 2
        // becomes "2".
        args.put("pageSize", "10");
        args.put("pageCurrent", pageCurrent + "");
        // keyWords is put into the map as given, with no empty check.
        args.put("keyWords", keyWords);

        mRepository.getDataManager().loadPostJsonInfo("userCenter/dragList.do", args)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is hidden only if this call showed it, so a silent load never
                        // calls hideProgressDialog.
                        if (showProgress) {
                            if (view != null) view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String string) {
                        DraftPageBean pageBean = JsonUtil.getModel(string, DraftPageBean.class);
                        if (view != null) view.showDraftList(pageBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure handling depends on the mode. A load that showed the dialog just
                        // hides it, while a silent load calls pageListFail instead; for example,
                        // an error with showProgress=false leads only to pageListFail.
                        if (view != null) {
                            if (showProgress) {
                                view.hideProgressDialog();
                            } else {
                                view.pageListFail();
                            }
                        }
                    }
                });
    }

    @Override
    public void publishArticle(String newsId) {
        // The dialog is shown here unconditionally, unlike the list load, and is hidden again by
        // onCompleted or onError.
        if (view != null) view.showProgressDialog();

        Map<String, String> args = new HashMap<>();
        args.put("newsId", newsId);

        // publishSuccess fires on any successful response; the body is not read.
        mRepository.getDataManager().loadPostJsonInfo("userCenter/publishNews.do", args)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) view.publishSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void deleteArticle(String newsId) {
        if (view != null) view.showProgressDialog();

        Map<String, String> args = new HashMap<>();
        args.put("newsId", newsId);

        // Deletes the draft; the view's deleteArticle callback signals success.
        mRepository.getDataManager().loadPostJsonInfo("userCenter/delNews.do", args)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) view.deleteArticle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void sendBack(String newsId) {
        if (view != null) view.showProgressDialog();

        Map<String, String> args = new HashMap<>();
        args.put("newsId", newsId);

        // Withdraws the article; sendBackSuccess signals success, and the response body is not
        // read.
        mRepository.getDataManager().loadPostJsonInfo("userCenter/sendBackNews.do", args)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) view.sendBackSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }
}
