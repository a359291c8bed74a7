/*
 * Drives the sign-up flow against the server: it requests an SMS code, verifies that code, and
 * then submits the registration. Each step POSTs string form fields through the repository's data
 * manager and reports success through its own view callback. Every call shows the view's progress
 * dialog first and hides it when the request completes or fails. The presenter keeps no
 * per-request state; its only fields are the context and repository given to the constructor.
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
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends RegisterContract.Presenter {
    private Context mContext;
    /**
     * Source of the data manager that performs every request below.
     */
    private DataRepository mRepository;

    public RegisterPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }

    @Override

    public void getSmsCode(String mobile, int type, String graphCode, int registerType) {
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // Numeric arguments are sent as their decimal text, e.g. type 2 becomes "2", because every
        // form value is a string.
        map.put("type", type + "");
        map.put("graphCode", graphCode + "");
        map.put("registerType", registerType + "");
        // The request is asynchronous: this method returns at once, and the outcome arrives in the
        // callbacks below.
        mRepository.getDataManager().loadPostJsonInfo("user/getSmsCode.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                // The response body is ignored; any successful response only triggers sendSuccess.
                if (view != null) view.sendSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the request without onCompleted, so the dialog is hidden here as
                // well, after the base subscriber's own handling has run.
                super.onError(e);
                if (view != null) view.hideProgressDialog();
                if (e instanceof HttpErrorException) {
                    final HttpErrorException httpException = (HttpErrorException) e;
                    final String errorCode = httpException.getErrorCode();
                    // Only error code 300108 has the server's message shown as a toast here; other
                    // codes get only what the base handler does.
                    if (errorCode.equals("300108")) {
                        ToastUtils.showMsg(httpException.getMsg());
                    }

                }
            }
        });
    }

    @Override
    public void checkSmsCode(String mobile, int type, String graphCode, String smsCode) {
        // Same request shape as getSmsCode, but it sends the entered smsCode for checking and
        // calls checkSuccess on a response.
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type + "");
        map.put("graphCode", graphCode + "");
        map.put("smsCode", smsCode + "");
        mRepository.getDataManager().loadPostJsonInfo("user/checkSmsCode.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                if (view != null) view.checkSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) view.hideProgressDialog();
                if (e instanceof HttpErrorException) {
                    final HttpErrorException httpException = (HttpErrorException) e;
                    final String errorCode = httpException.getErrorCode();
                    // Here the same code 300108 is routed to the view's userExist with the
                    // server's message, instead of a toast.
                    if (errorCode.equals("300108")) {
                        if (view != null) view.userExist(httpException.getMsg());
                    }

                }
            }
        });
    }

    @Override
    public void register(String mobile, String pwd, String smsCode, String graphCode, String labelIds, String type, String auth, String headImg, String nickName) {
        // Optional fields are added only when non-empty, so a blank value leaves its key out
        // entirely; type and phoneType are always sent.
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.isEmpty(mobile))
            map.put("mobile", mobile);
        // The single password fills both pwdOne and pwdTwo, so the two fields always match.
        if (!StringUtils.isEmpty(pwd)) {
            map.put("pwdOne", pwd);
            map.put("pwdTwo", pwd);
        }
        if (!StringUtils.isEmpty(smsCode))
            map.put("smsCode", smsCode);
        if (!StringUtils.isEmpty(graphCode))
            map.put("graphCode", graphCode);
        if (!StringUtils.isEmpty(labelIds))
            map.put("labelIds", labelIds);
        map.put("type", type);
        if (!StringUtils.isEmpty(auth))
            map.put("auth", auth);
        if (!StringUtils.isEmpty(headImg))
            map.put("headImg", headImg);
        if (!StringUtils.isEmpty(nickName))
            map.put("nickName", nickName);
        map.put("phoneType", "1");
        // The application's device token is attached under androidDeviceToken only when it is
        // non-empty; otherwise the key is omitted.
        if (!TextUtils.isEmpty(MyApplication.getMyApp().getDeviceToken()))
            map.put("androidDeviceToken", MyApplication.getMyApp().getDeviceToken());
        mRepository.getDataManager().loadPostJsonInfo("user/register.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                // The response body is parsed into a LoginBean and handed to the view as the
                // result of the registration.
                LoginBean loginBean = JsonUtil.getModel(data, LoginBean.class);
                if (view != null) view.registerSuccess(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) view.hideProgressDialog();
            }
        });
    }
}
