/*
 * Loads recommended labels and submits a registration that carries the chosen label ids, using a
 * multipart upload. Both calls show the view's progress dialog first and hide it when the stream
 * completes or fails. A successful registration response is parsed into a LoginBean, the same type
 * the login request returns, and is passed to the view.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelPresenter extends LabelContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public LabelPresenter(Context context, DataRepository dataRepository) {
        mContext = context;
        mRepository = dataRepository;
    }

    /**
     * Posts an empty form to the label endpoint. A body of length 2 or less, such as "[]", is
     * treated as no labels, and showLabels is skipped.
     */
    @Override
    public void getRecommendLabel() {
        if (view != null) {
            view.showProgressDialog();
        }
        HashMap<String, String> map = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("user/getLabel.do", map)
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
                    }

                    @Override
                    public void onNext(String json) {
                        if (json.length() <= 2) {
                            return;
                        }
                        List<LabelBean> data = JsonUtil.getListModel(json, LabelBean[].class);
                        if (view != null) {
                            view.showLabels(data);
                        }
                    }
                });
    }

    /**
     * Builds the registration form in a fixed shape. mobile, smsCode, labelIds and type are always
     * added with no emptiness check, the password is added under both pwdOne and pwdTwo, and
     * imgCode is sent as graphCode. auth, headImg and nickName are added only when non-empty.
     */
    @Override
    public void register(String mobile, String pwd, String smsCode, String imgCode, String labelIds,
                         String type, String auth, String thumb, String headImg, String nickName) {
        if (view != null) {
            view.showProgressDialog();
        }
        ArrayList<UploadParam> paramList = new ArrayList<>();
        UploadParam param = new UploadParam();
        param.key = "mobile";
        param.value = mobile;
        paramList.add(param);
        UploadParam param1 = new UploadParam();
        param1.key = "pwdOne";
        param1.value = pwd;
        paramList.add(param1);
        UploadParam param2 = new UploadParam();
        param2.key = "pwdTwo";
        param2.value = pwd;
        paramList.add(param2);
        UploadParam param3 = new UploadParam();
        param3.key = "smsCode";
        param3.value = smsCode;
        paramList.add(param3);
        UploadParam param4 = new UploadParam();
        param4.key = "graphCode";
        param4.value = imgCode;
        paramList.add(param4);
        UploadParam param5 = new UploadParam();
        param5.key = "labelIds";
        param5.value = labelIds;
        paramList.add(param5);
        UploadParam param6 = new UploadParam();
        param6.key = "type";
        param6.value = type;
        paramList.add(param6);
        if (!StringUtils.isEmpty(auth)) {
            UploadParam param7 = new UploadParam();
            param7.key = "auth";
            param7.value = auth;
            paramList.add(param7);
        }
        if (!StringUtils.isEmpty(headImg)) {
            UploadParam param7 = new UploadParam();
            param7.key = "headImg";
            param7.value = headImg;
            paramList.add(param7);
        }
        if (!StringUtils.isEmpty(nickName)) {
            UploadParam param7 = new UploadParam();
            param7.key = "nickName";
            param7.value = nickName;
            paramList.add(param7);
        }

        // phoneType is always "1", the same value the login request sends. The device token is
        // added only when the application holds a non-empty one, so a device without a token
        // registers without that field.
        UploadParam param7 = new UploadParam();
        param7.key = "phoneType";
        param7.value = "1";
        paramList.add(param7);
        if (!TextUtils.isEmpty(MyApplication.getMyApp().getDeviceToken())) {
            UploadParam param8 = new UploadParam();
            param8.key = "androidDeviceToken";
            param8.value = MyApplication.getMyApp().getDeviceToken();
            paramList.add(param8);
        }

        // thumb is the only file part, sent under key "img". headImg, by contrast, is sent as a
        // plain text value, so the two image arguments reach the server in different forms.
        ArrayList<UploadParam> fileParams = new ArrayList<>();
        if (!StringUtils.isEmpty(thumb)) {
            UploadParam param8 = new UploadParam();
            param8.key = "img";
            param8.value = thumb;
            fileParams.add(param8);
        }
        mRepository.getDataManager().uploadFileWithDataBack("user/register.do", fileParams, paramList)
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
                    }

                    // The response body is parsed into a LoginBean and passed to registerSuccess.
                    @Override
                    public void onNext(String json) {
                        LoginBean user = JsonUtil.getModel(json, LoginBean.class);
                        if (view != null) {
                            view.registerSuccess(user);
                        }
                    }
                });
    }
}
