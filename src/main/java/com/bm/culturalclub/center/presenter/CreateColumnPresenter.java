/*
 * Creates a column, lists the user's articles so they can be chosen, and adds articles to an
 * existing column, reporting each result to the CreateColumnContract view. Column creation is a
 * multipart upload: the text fields go in one UploadParam list and the cover image goes in a
 * separate list, and both are passed to uploadFileWithDataBack. The other two operations are plain
 * POSTs of string maps. Every call shows a progress dialog first and hides it on completion or
 * error.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateColumnPresenter extends CreateColumnContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public CreateColumnPresenter(Context mContext, DataRepository mRepository) {
        this.mContext = mContext;
        this.mRepository = mRepository;
    }

    @Override
    public void createColumn(String name, String introduce, String img, int isPublish, String newsIds) {
        if (view != null) view.showProgressDialog();
        // Holds the text fields of the upload, each as an UploadParam key/value pair.
        ArrayList<UploadParam> params = new ArrayList<>();
        UploadParam param = new UploadParam();
        param.key = "name";
        param.value = name;
        params.add(param);

        // A fresh UploadParam is created for each field. Reusing one instance would leave every
        // list entry pointing at the last key and value.
        param = new UploadParam();
        param.key = "introduce";
        param.value = introduce;
        params.add(param);

        param = new UploadParam();
        param.key = "isPublish";
        // The int is sent as decimal text, so 1 becomes "1". Per the contract, 1 auto-publishes
        // articles added from drafts and 0 does not.
        param.value = isPublish + "";
        params.add(param);

        param = new UploadParam();
        param.key = "newsIds";
        // The comma-separated article ids are passed through unchanged.
        param.value = newsIds;
        params.add(param);

        // The cover image path is kept in its own list and passed to uploadFileWithDataBack
        // separately from the text fields.
        ArrayList<UploadParam> imgs = new ArrayList<>();
        param = new UploadParam();
        param.key = "img";
        param.value = img;
        imgs.add(param);

        mRepository.getDataManager().uploadFileWithDataBack("userCenter/createColumn.do", imgs, params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        // Only the columnId field of the response is passed on, giving the caller
                        // the new column's id.
                        if (view != null) view.createSuccess(JsonUtil.getString(string, "columnId"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void getMyArticle(String columnId) {
        if (view != null) view.showProgressDialog();
        Map<String, String> args = new HashMap<>();
        // Requests a single page of up to 1000 items, so one request covers the list. The type
        // value is fixed at "3".
        args.put("pageSize", "1000");
        args.put("pageCurrent", "1");
        args.put("type", "3");
        // columnId is sent only when it is non-empty. The contract says it is empty while a column
        // is being created, so the key is left out entirely in that case.
        if (!StringUtils.isEmpty(columnId)) {
            args.put("columnId", columnId);
        }
        mRepository.getDataManager().loadPostJsonInfo("userCenter/myNews.do", args)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        // Parses the body into a MyArticlePageBean with JsonUtil.
                        MyArticlePageBean pageBean = JsonUtil.getModel(string, MyArticlePageBean.class);
                        if (view != null) view.showMyArticle(pageBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void addArticle(String columnId, String newsIds) {
        if (view != null) view.showProgressDialog();
        Map<String, String> args = new HashMap<>();
        args.put("columnId", columnId);
        args.put("newsIds", newsIds);
        // Success is reported through addSuccess; the response body is not read.
        mRepository.getDataManager().loadPostJsonInfo("userCenter/addColumnNews.do", args)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view != null) view.addSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.hideProgressDialog();
                    }
                });
    }
}
