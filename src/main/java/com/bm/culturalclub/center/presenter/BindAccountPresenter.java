/*
 * Sends account bind, unbind and email-code requests through DataRepository and reports success to
 * the attached view. All three methods follow the same steps: show a progress dialog, build a form
 * map, post it, hide the dialog on completion or error, and call a success method on the view from
 * onNext. Arguments used inside the callbacks are final so the anonymous subscribers can capture
 * them.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BindAccountPresenter extends BindAccountContract.Presenter {

    private DataRepository mRepository;

    public BindAccountPresenter(DataRepository mRepository) {
        this.mRepository = mRepository;
    }

    @Override
    public void bind(final String type, final String auth, String code) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        if (!StringUtils.isEmpty(auth)) {
            map.put("auth", auth);
        }
        if (!StringUtils.isEmpty(code)) {
            map.put("code", code);
        }
        mRepository.getDataManager().loadPostJsonInfo("user/bind.do", map)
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
                            // Reports back the type and auth that were passed in, not values taken
                            // from the response, which is not read.
                            view.bindSuccess(type, auth);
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
    public void unBind(final String type) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        mRepository.getDataManager().loadPostJsonInfo("userCenter/unbind.do", map)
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
                            view.unbindSuccess(type);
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
    public void bindEmail(String email, String code) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("graphCode", code);
        mRepository.getDataManager().loadPostJsonInfo("consu/sendMailCode.do", map)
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
                            // Success here reuses bindSuccess with two empty strings, so a view
                            // that must tell this case apart from a platform bind can only do so
                            // by those empty values.
                            view.bindSuccess("", "");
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
