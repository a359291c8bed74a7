/*
 * Posts the old and new passwords to the server and reports success, or a rejected old password,
 * to the attached view. The dialog shown at the start is hidden again by either onCompleted or
 * onError.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpErrorException;
import com.bm.library.data.net.HttpSubscriber;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdPresenter extends ChangePwdContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ChangePwdPresenter(Context context, DataRepository repository) {
        this.mContext = context;
        this.mRepository = repository;
    }

    @Override
    public void changePwd(String oldPwd, String newPwd) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("oldPwd", oldPwd);
        // The single newPwd fills both pwdOne and pwdTwo, so this method never sends two different
        // values. Any check that a repeated entry matches has to happen before it is called.
        map.put("pwdOne", newPwd);
        map.put("pwdTwo", newPwd);
        mRepository.getDataManager().loadPostJsonInfo("user/changePwd.do", map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if (view != null) {
                            view.changeSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                        // Only an HttpErrorException whose error code equals "300114" leads to
                        // pwdError; any other failure just hides the dialog after super.onError.
                        // The constant comes first in equals, so a null code gives false instead
                        // of throwing.
                        if (e instanceof HttpErrorException) {
                            HttpErrorException httpException = (HttpErrorException) e;
                            if ("300114".equals(httpException.getErrorCode())) {
                                if (view != null) {
                                    view.pwdError();
                                }
                            }
                        }
                    }
                });
    }
}
