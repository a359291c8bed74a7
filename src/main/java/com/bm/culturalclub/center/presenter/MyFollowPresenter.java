/*
 * Loads a paged user list from fans.do and follows a user through focus.do, posting form maps
 * through the repository's data manager and passing the results to the attached view. Each
 * callback checks view for null first, because the reply can arrive after the view is detached.
 * getFans runs without a dialog and reports failure through pageListFail, while focusUser wraps
 * its request in a progress dialog.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注
 */
public class MyFollowPresenter extends MyFollowContract.Presenter {
    /**
     * Gives the data manager for every request and is set once in the constructor.
     */
    private DataRepository mRepository;

    public MyFollowPresenter(DataRepository repository){
        this.mRepository = repository;
    }

    @Override
    public void getFans(String userId,int type,int pageCurrent) {
        // Every value is sent as text. For example, userId "42", type 1 and pageCurrent 3 give
        // userId=42, type=1, pageCurrent=3, pageSize=10. A null userId becomes the text "null".
        Map<String, String> formMap = new HashMap<>();
        formMap.put("userId", "" + userId);
        formMap.put("type", ""+type);
        formMap.put("pageCurrent",""+pageCurrent);
        formMap.put("pageSize","10");
        mRepository.getDataManager().loadPostJsonInfo("userCenter/fans.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        UserListBean listBean = JsonUtil.getModel(jsonStr, UserListBean.class);
                        if (view!=null)
                            view.showUserList(listBean);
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


    /**
     * Only a status of "0" makes a successful call report 1 to showUserFocus. Any other value,
     * null included, reports 0. The dialog is hidden in onCompleted or onError, not in onNext.
     */
    @Override
    public void focusUser(String focusUserid,final String status) {
        if (view!=null)
            view.showProgressDialog();
        Map<String, String> formMap = new HashMap<>();
        formMap.put("focusId", focusUserid);
        mRepository.getDataManager().loadPostJsonInfo("consu/focus.do", formMap)
                .subscribe(new HttpSubscriber<String>() {

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onNext(String jsonStr) {
                        if (view!=null){
                            if (status!=null&&status.equals("0"))
                                view.showUserFocus(1);
                            else
                                view.showUserFocus(0);
                        }
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }
}
