/*
 * Drives a paged user list and the follow toggle on it. getFans posts the user id, a type code and
 * the page number to the fans endpoint without a progress dialog. It sends the parsed
 * UserListBean, or pageListFail, to the view. focusUser wraps its request in the progress dialog
 * and, on success, reports the state opposite to the status it was given.
 */
package com.bm.culturalclub.user.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UserFollowPresenter extends UserFollowContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public UserFollowPresenter(Context context, DataRepository mRepository) {
        mContext = context;
        this.mRepository = mRepository;
    }

    @Override
    public void getFans(String userId, int type, final int page) {
        Map map = new HashMap();
        // String concatenation turns a null userId into the text "null" rather than leaving the
        // key out.
        map.put("userId", userId + "");
        // type goes out as its decimal text, for example 1 becomes "1".
        map.put("type", type + "");
        // This request names the page key pageCurrent, where the other list calls use currentPage.
        // Page 2 goes out as "2" alongside pageSize "10".
        map.put("pageCurrent", page + "");
        map.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("consu/getFans.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String json) {
                UserListBean userList = JsonUtil.getModel(json, UserListBean.class);
                if (view != null) {
                    view.showUserList(userList);
                }

            }

            @Override
            public void onError(Throwable e) {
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

    @Override
    public void focusUser(String focusId, final String status) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("focusId", focusId);
        mRepository.getDataManager().loadPostJsonInfo("consu/focus.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    // Success ends in onCompleted and failure in onError, so the dialog is hidden
                    // on either path.
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String json) {
                if (view != null) {
                    // A status of "0" yields 1, and anything else, null included, yields 0. The
                    // response body is not inspected.
                    if (status != null && status.equals("0")) {
                        view.showUserFocus(1);
                    } else {
                        view.showUserFocus(0);
                    }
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
