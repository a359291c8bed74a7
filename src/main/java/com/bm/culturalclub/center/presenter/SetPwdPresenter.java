/*
 * Resets a password by POSTing the mobile number, SMS code and new password. It shows the progress
 * dialog for the length of the request and calls resetSuccess when a response arrives.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;

import java.util.HashMap;
import java.util.Map;

public class SetPwdPresenter extends SetPwdContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public SetPwdPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }

    @Override
    public void resetPwd(String mobile, String smsCode, String pwd) {
        if (view != null) view.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The SMS code is sent under the key code, not smsCode as in the sign-up requests.
        map.put("code", smsCode);
        // The one password fills both pwdOne and pwdTwo, so the two values always match.
        map.put("pwdOne", pwd);
        map.put("pwdTwo", pwd);
        mRepository.getDataManager().loadPostJsonInfo("user/getPwd.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) view.hideProgressDialog();
            }

            @Override
            public void onNext(String data) {
                if (view != null) view.resetSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) view.hideProgressDialog();
            }
        });
    }
}
