/*
 * Loads the membership levels, and submits an article id and author for the level check, reporting
 * each outcome to the ChooseVipContract view. Both methods show a progress dialog, POST through
 * the repository's data manager, and hide the dialog again on completion or error.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.VipBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseVipPresenter extends ChooseVipContract.Presenter {
    private DataRepository mRepository;

    public ChooseVipPresenter(DataRepository mRepository){
        this.mRepository = mRepository;
    }

    @Override
    public void getVip() {
        if(view != null)view.showProgressDialog();
        // The map stays empty because the level-list request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("userCenter/getAuth.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        List<VipBean> vipBeans = null;
                        // A body of two characters or fewer, such as an empty JSON array "[]",
                        // skips parsing. In that case showVip receives null rather than an empty
                        // list.
                        if(string.length()>2){
                            vipBeans = JsonUtil.getListModel(string,VipBean[].class);
                        }
                        if(view!=null)((ChooseVipContract.ContractView)view).showVip(vipBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }

    @Override
    public void senToVip(String newsId, String author) {
        if(view != null)view.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("author", author);
        // Posts the article id and author to the level-check endpoint. Any successful response
        // triggers sendSuccess, and the body is not read.
        mRepository.getDataManager().loadPostJsonInfo("userCenter/checkAuth.do",params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String string) {
                        if (view!=null)view.sendSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null)view.hideProgressDialog();
                    }
                });
    }
}
