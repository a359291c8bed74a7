/*
 * Backs the user home page. Each public method posts a small parameter map to one server endpoint
 * through the repository's data manager and passes the result to the inherited view. The view may
 * be null in any callback, so every view update is guarded. The info, focus and ask requests show
 * the progress dialog first. They hide it in onCompleted on success or in onError on failure,
 * because an Rx stream ends with exactly one of the two. The code request shows no dialog at all.
 */
package com.bm.culturalclub.user.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.user.bean.UserCenterBean;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class HomePagePresenter extends HomePageContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public HomePagePresenter(Context context, DataRepository mRepository) {
        mContext = context;
        this.mRepository = mRepository;
    }

    @Override
    public void getUserInfo(String userId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The request map holds only userId. A null view at call time skips the dialog, but the
        // request still goes out.
        mRepository.getDataManager().loadPostJsonInfo("consu/userCenter.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String json) {
                // The whole response body is mapped onto UserCenterBean and handed to the view as
                // it is.
                UserCenterBean userInfo = JsonUtil.getModel(json, UserCenterBean.class);
                if (view != null) {
                    view.showUserInfo(userInfo);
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

    @Override
    public void focusUser(String focusId, final String status) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("focusId", focusId);
        // Only focusId is sent. The state shown afterwards comes from the status argument, not
        // from the response.
        mRepository.getDataManager().loadPostJsonInfo("consu/focus.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String json) {
                if (view != null) {
                    // status is the state before the request, and the view is told the opposite.
                    // For example, "0" shows 1, while "1", any other value or null shows 0.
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

    @Override
    public void canAsk(String askedId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("askedId", askedId);
        mRepository.getDataManager().loadPostJsonInfo("consu/isCanAnswer.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String json) {
                if (view != null) {
                    // The JSON goes to the view unparsed, so reading the answer out of it is left
                    // to the view.
                    view.askStatus(json);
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

    /**
     * Asks quietly, as the chat does: the code is passed on only when QrCodeStatus is "1".
     */
    @Override
    public void getQrCode(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // None of the dialog calls, onError or onCompleted are overridden here, so a failed
        // request sends the view no callback from this class.
        mRepository.getDataManager().loadPostJsonInfo("user/getQrCode.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String json) {
                if (view != null) {
                    // Only a QrCodeStatus of exactly "1" passes the QrCode value on, and every
                    // other value gives "". Putting the constant first in equals means a null
                    // status cannot throw.
                    view.showQrCode("1".equals(JsonUtil.getString(json, "QrCodeStatus")) ? JsonUtil.getString(json, "QrCode") : "");
                }
            }
        });
    }
}
