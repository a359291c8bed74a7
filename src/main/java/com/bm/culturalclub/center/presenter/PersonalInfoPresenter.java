/*
 * Loads profile data for the personal-info screen with an empty POST to userInfo.do, parses the
 * reply into a UserInfoBean and passes it to showUserInfo. A progress dialog covers the request
 * and is hidden from onCompleted or onError.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class PersonalInfoPresenter extends PersonalInfoContract.Presenter{
    private DataRepository mRepository;
    private Context mContext;

    public PersonalInfoPresenter(Context context, DataRepository repository){
        this.mContext = context;
        this.mRepository = repository;
    }

    @Override
    public void getUserInfo() {
        if (view!=null)
            view.showProgressDialog();
        // The form map stays empty, so no user id is sent with this request.
        Map<String, String> formMap = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("userCenter/userInfo.do", formMap)
                .subscribe(new HttpSubscriber<String>() {
                    public void onNext(String jsonStr) {
                        // The parsed bean goes to the view as it is, with no checks on its fields.
                        UserInfoBean userInfoBean = JsonUtil.getModel(jsonStr,UserInfoBean.class);
                        if (view!=null)
                            view.showUserInfo(userInfoBean);
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view!=null)
                            view.hideProgressDialog();
                    }

                    public void onCompleted() {
                        if (view!=null)
                            view.hideProgressDialog();
                    }
                });
    }
}
