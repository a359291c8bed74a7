/*
 * Runs the three network steps of activity sign-up: sending an SMS verification code, submitting
 * the enrollment with that code, and fetching the draw result for an enrollment. Each method shows
 * the progress dialog, posts a parameter map through the DataRepository's data manager, and hides
 * the dialog on completion or error. Successes are reported to the view, and every view call is
 * skipped when view is null.
 */
package com.bm.culturalclub.activity.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;

import java.util.HashMap;
import java.util.Map;

public class SignStepPresenter extends SignStepContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public SignStepPresenter(Context context, DataRepository repository) {
        this.mContext = context;
        this.mRepository = repository;
    }

    @Override
    public void getSmsCode(String mobile, int type, String checkCode) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);//手机号
        // The numeric code type is sent as text, like every other parameter in the map.
        param.put("type", type + "");
        param.put("graphCode", checkCode + "");//图形验证码
        mRepository.getDataManager().loadPostJsonInfo("user/getSmsCode.do", param).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String msg) {
                if (view != null) {
                    view.sendSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Rx does not call onCompleted after onError, so the dialog must also be hidden
                // here.
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void joinActivity(String enrollId, String name, String phone, String smsCode) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> param = new HashMap<>();
        // The server's field names differ from the arguments: phone is sent as mobile and smsCode
        // as code, which is expected to be the code delivered after getSmsCode.
        param.put("enrollId", enrollId);
        param.put("name", name);
        param.put("mobile", phone);
        param.put("code", smsCode);
        mRepository.getDataManager().loadPostJsonInfo("activity/addEnroll.do", param).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String s) {
                if (view != null) {
                    view.joinSuccess();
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
    public void getResult(String enrollId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> param = new HashMap<>();
        param.put("enrollId", enrollId);
        mRepository.getDataManager().loadPostJsonInfo("activity/getEnrollResult.do", param).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String msg) {
                if (view != null) {
                    // The body must be a plain integer string; Integer.parseInt throws
                    // NumberFormatException otherwise, and joinResult is then not called.
                    view.joinResult(Integer.parseInt(msg));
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
