/*
 * Lists and cancels column subscriptions against the server (mySub.do, delSub.do) or against the
 * local SubColumnDao copy. Remote calls post form maps and reply to the view asynchronously. Local
 * calls run on the calling thread and reply at once. Both paths end in showColumnList or
 * cancelSuccess, so the view treats the two sources alike.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.config.Constants;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的订阅
 */
public class MySubscribePresenter extends MySubscribeContract.Presenter {
    private DataRepository mRepository;
    private Context mContext;

    public MySubscribePresenter(Context context, DataRepository repository){
        this.mContext = context;
        this.mRepository = repository;
        // The DAO is built here from the repository's database helper, so the local methods need
        // no setup. The field itself is declared further down.
        subColumnDao = new SubColumnDao(mRepository.getDatabaseHelper());
    }
    @Override
    public void getColumnSub(int pageCurrent) {
        Map<String, String> formMap = new HashMap<>();
        // The page number is sent as text with a fixed size of 10. For example, page 2 sends
        // pageCurrent=2, pageSize=10.
        formMap.put("pageCurrent",""+pageCurrent);
        formMap.put("pageSize","10");
        mRepository.getDataManager().loadPostJsonInfo("userCenter/mySub.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        ColumnListBean listBean = JsonUtil.getModel(jsonStr, ColumnListBean.class);
                        if (view!=null)
                            view.showColumnList(listBean);
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.pageListFail();
                    }

                    public void onCompleted() {

                    }
                });
    }

    private SubColumnDao subColumnDao;
    @Override
    public void getColumnSubLocal(int pageCurrent) {
        // Local pages take their size from Constants.PAGE_SIZE, and the result goes to the view
        // without a null check.
        ColumnListBean bean = subColumnDao.getPageColumn(pageCurrent,Constants.PAGE_SIZE);
        if (view!=null)
            view.showColumnList(bean);
    }

    @Override
    public void cancelSub(String columnId) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        formMap.put("columnId",columnId);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/delSub.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        if (view!=null)
                            view.cancelSuccess();
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void cancelSubLocal(ColumnListItemBean columnListItemBean) {
        // cancelSuccess is only reached after deleteColumn returns. No dialog is shown.
        subColumnDao.deleteColumn(columnListItemBean);
        if (view!=null)
            view.cancelSuccess();
    }
}
