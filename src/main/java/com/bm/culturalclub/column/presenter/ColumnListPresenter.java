/*
 * Fetches pages of columns and the banner list from POST JSON endpoints, parses each reply and
 * hands it to the attached view. Page requests show no dialog and report failures through
 * pageListFail. The banner request shows the progress dialog, hides it again on completion or
 * error, and ignores empty replies.
 */
package com.bm.culturalclub.column.presenter;

import android.content.Context;

import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnListPresenter extends ColumnListContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ColumnListPresenter(Context mContext, DataRepository mRepository) {
        this.mContext= mContext;
        this.mRepository = mRepository;
    }


    @Override
    public void getPageList(final int page) {
        // No progress dialog is shown here, because the view's refresh layout already shows
        // progress for page loads.
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        // Pages are fixed at 10 columns each; the view reads the page count from the response.
        params.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("column/getByPage.do", params)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        ColumnListBean bean = JsonUtil.getModel(s, ColumnListBean.class);
                        if (null != view) {
                            view.showColumnList(bean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are passed to the view so it can stop its refresh and load-more
                        // indicators.
                        super.onError(e);
                        if (null != view) {
                            view.pageListFail();
                        }
                    }
                });
    }

    @Override
    public void getBannerList() {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        // The location parameter is always the fixed value "2".
        params.put("location", "2");
        mRepository.getDataManager().loadPostJsonInfo("banner/list.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        /*空数组"[]"不处理*/
                        if(s.length()>2){
                            List<BannerBean> list = JsonUtil.getListModel(s, BannerBean[].class);
                            if (null != view) {
                                view.showBanners(list);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != view) {
                            // onCompleted does not run after an error, so the dialog is hidden
                            // here too.
                            view.hideProgressDialog();
                        }
                    }
                });
    }
}
