/*
 * Sends the user's edited profile to the server and loads an industry list for the view.
 * updateUserInfo builds a multipart request from whichever fields are filled in, plus an optional
 * image file. getIndustry posts an empty form and hands the parsed list back with the caller's
 * type. Both methods show the view's progress dialog before the request and hide it when the
 * request completes or fails.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.IndustryBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditInfoPresenter extends EditInfoContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public EditInfoPresenter(Context context, DataRepository dataRepository) {
        mContext = context;
        mRepository = dataRepository;
    }


    /**
     * Only non-empty fields are sent: each of nickName, sex, cityName, birthday, industryId, jobId
     * and summary becomes a text parameter only when StringUtils.isEmpty reports it filled. For
     * example, changing only the city sends a single cityName parameter, and passing every
     * argument empty sends no text fields at all.
     */
    @Override
    public void updateUserInfo(String nickName, String thumb, String sex, String cityName, String birthday,
                               String industryId, String jobId, String summary) {
        if (view != null) {
            view.showProgressDialog();
        }
        ArrayList<UploadParam> paramList = new ArrayList<>();
        if (!StringUtils.isEmpty(nickName)) {
            UploadParam param2 = new UploadParam();
            param2.key = "nickName";
            param2.value = nickName;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(sex)) {
            UploadParam param2 = new UploadParam();
            param2.key = "sex";
            param2.value = sex;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(cityName)) {
            UploadParam param2 = new UploadParam();
            param2.key = "cityName";
            param2.value = cityName;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(birthday)) {
            UploadParam param2 = new UploadParam();
            param2.key = "birthday";
            param2.value = birthday;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(industryId)) {
            UploadParam param2 = new UploadParam();
            param2.key = "industryId";
            param2.value = industryId;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(jobId)) {
            UploadParam param2 = new UploadParam();
            param2.key = "jobId";
            param2.value = jobId;
            paramList.add(param2);
        }
        if (!StringUtils.isEmpty(summary)) {
            UploadParam param2 = new UploadParam();
            param2.key = "summary";
            param2.value = summary;
            paramList.add(param2);
        }

        // The image travels as a file part under key "thumbTemp", separate from the text
        // parameters. An empty thumb leaves the file list empty.
        ArrayList<UploadParam> fileParams = new ArrayList<>();
        if (!StringUtils.isEmpty(thumb)) {
            UploadParam param2 = new UploadParam();
            param2.key = "thumbTemp";
            param2.value = thumb;
            fileParams.add(param2);
        }
        // Any onNext value counts as success; the response body is not inspected.
        mRepository.getDataManager().uploadFileWithDataBack("userCenter/updateInfo.do", fileParams, paramList)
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
                        if (view != null) {
                            view.updateSuccess();
                        }
                    }
                });
    }

    /**
     * type is not sent to the server. It is only echoed back through showIndustry so the view can
     * tell which of its requests the list answers, and it is declared final so the callback can
     * read it.
     */
    @Override
    public void getIndustry(final int type) {
        if (view != null) {
            view.showProgressDialog();
        }
        HashMap<String, String> map = new HashMap<>();
        mRepository.getDataManager().loadPostJsonInfo("userCenter/getInstury.do", map)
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
                        // A body of two characters or fewer, such as "[]" (length 2), is treated
                        // as no data. showIndustry is not called, but onCompleted still hides the
                        // dialog.
                        if (json.length() <= 2) {
                            return;
                        }
                        List<IndustryBean> data = JsonUtil.getListModel(json, IndustryBean[].class);
                        if (view != null) {
                            ((EditInfoContract.ContractView) view).showIndustry(type, data);
                        }
                    }
                });
    }
}
