/*
 * Backs the column-editing screen. Each public method shows the view's progress dialog, builds
 * request parameters, posts them to a server endpoint through the repository's data manager, and
 * reports the result back to the view. There are four operations: paging the column's articles,
 * loading the column's details, updating its name, introduction and image as a multipart upload,
 * and deleting one article. Every callback checks the inherited view for null, so a response that
 * arrives with no view attached is dropped without touching the UI.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditColumnPresenter extends EditColumnContract.Presenter {

    /**
     * Supplies the data manager used for every request in this class; it is set once in the
     * constructor.
     */
    private DataRepository mRepository;

    public EditColumnPresenter(DataRepository repository) {
        mRepository = repository;
    }

    /**
     * Fetches one page of the column's articles. Only page 1 shows the progress dialog, so loading
     * later pages (2, 3, ...) runs without a blocking dialog. page and pageSize are sent as
     * decimal strings; for example, page 3 becomes "3".
     */
    @Override
    public void getPageColumnArticle(String columnId, String desc, final int page, int pageSize) {
        if (page == 1 && view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("desc", desc);
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        mRepository.getDataManager().loadPostJsonInfo("column/getNewsPage.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    // A stream ends with either onCompleted or onError, never both, so each of
                    // these callbacks hides the dialog. Here the hide repeats the page == 1
                    // condition that showed it.
                    @Override
                    public void onCompleted() {
                        if (page == 1 && view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    // Unlike onCompleted, the error path hides the dialog whatever the page is.
                    // super.onError runs first, so the base subscriber's own error handling still
                    // happens.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        ColumnArticleListBean bean = JsonUtil.getModel(json, ColumnArticleListBean.class);
                        if (view != null) {
                            view.showArticleList(bean);
                        }

                    }
                });
    }

    /**
     * Submits column edits as a multipart upload. columnId is always sent. name and introduce are
     * added only when StringUtils.isEmpty reports them filled, so passing an empty name leaves
     * that field out of the request entirely.
     */
    @Override
    public void updateColumn(String name, String introduce, String columnId, String thumb) {
        if (view != null) {
            view.showProgressDialog();
        }
        ArrayList<UploadParam> paramList = new ArrayList<>();
        UploadParam param = new UploadParam();
        param.key = "columnId";
        param.value = columnId;
        paramList.add(param);
        if (!StringUtils.isEmpty(name)) {
            UploadParam param2 = new UploadParam();
            param2.key = "name";
            param2.value = name;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(introduce)) {
            UploadParam param2 = new UploadParam();
            param2.key = "introduce";
            param2.value = introduce;
            paramList.add(param2);
        }

        // The image path goes into a separate file list under key "img". When thumb is empty, the
        // file list stays empty and only the text parameters are uploaded.
        ArrayList<UploadParam> fileParams = new ArrayList<>();
        if (!StringUtils.isEmpty(thumb)) {
            UploadParam param2 = new UploadParam();
            param2.key = "img";
            param2.value = thumb;
            fileParams.add(param2);
        }
        // Success is signalled by any onNext value; the response body is not parsed.
        mRepository.getDataManager().uploadFileWithDataBack("userCenter/updateColumn.do", fileParams, paramList)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        if (view != null) {
                            view.updateSuccess();
                        }
                    }
                });
    }

    /**
     * Loads the column's current details. The body is parsed into a ColumnDetailBean and handed to
     * showColumnDetail.
     */
    @Override
    public void getColumnInfo(String columnId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        mRepository.getDataManager().loadPostJsonInfo("column/detail.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        ColumnDetailBean bean = JsonUtil.getModel(json, ColumnDetailBean.class);
                        if (view != null) {
                            view.showColumnDetail(bean);
                        }

                    }
                });
    }

    /**
     * Removes one article, identified by newsId, from the column. The response body is ignored,
     * and the view learns of success only through deleteSuccess.
     */
    @Override
    public void deleteArticle(String columnId, String newsId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("newsId", newsId);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/delColumnNews.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        if (view != null) {
                            view.deleteSuccess();
                        }
                    }
                });
    }
}
