/*
 * Posts a login request and routes the result. A parsed LoginBean goes to loginSuccess, and one
 * specific server error code sends the view to unRegister with the details the method was called
 * with. Type "1" logs in with mobile and password only; any other type also sends auth, headImg
 * and nickName.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpErrorException;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public LoginPresenter(Context context, DataRepository dataRepository) {
        mContext = context;
        mRepository = dataRepository;
    }

    /**
     * type, auth, headImg and nickName are all read again later inside the error callback, which
     * is why type is declared final.
     */
    @Override
    public void login(final String type, String mobile, String pwd, String auth,
                      String headImg, String nickName) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        // source "2" and phoneType "1" are sent with every login. The device token is added only
        // when the application holds a non-empty one.
        map.put("source", "2");
        map.put("type", type);
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("phoneType", "1");
        if (!TextUtils.isEmpty(MyApplication.getMyApp().getDeviceToken())) {
            map.put("androidDeviceToken", MyApplication.getMyApp().getDeviceToken());
        }
        // type must be non-null here, since equals is called on it. For type "1" the three extra
        // fields are left out; for any other value all three are put into the map, even when they
        // are null.
        if (!type.equals("1")) {
            map.put("auth", auth);
            map.put("headImg", headImg);
            map.put("nickName", nickName);
        }

       mRepository.getDataManager().loadPostJsonInfo("user/login.do", map)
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
                        // This check runs after the dialog is hidden. Any other error code, or any
                        // exception that is not an HttpErrorException, gets only the base handling
                        // from super.onError.
                        if (e instanceof HttpErrorException) {
                            if (((HttpErrorException) e).getErrorCode().equals("300119")) {
                                //未注册
                                if (view != null) {
                                    view.unRegister(type, auth, nickName, headImg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        LoginBean user = JsonUtil.getModel(json, LoginBean.class);
                        if (view != null) {
                            view.loginSuccess(user);
                        }
                    }
                });
    }
}
