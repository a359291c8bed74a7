/*
 * Backs the identity-verification screen with three server calls: loading suggested labels,
 * submitting a verification request, and reading the latest verification status. Each call shows
 * the view's progress dialog first and hides it in whichever terminal callback fires, onCompleted
 * or onError. Labels and status replies are posted as empty form maps, parsed into beans, and
 * handed to the view. Submission instead goes through the data manager's upload path, sending text
 * fields and one file entry as separate lists. The view is checked against null at every callback,
 * because it is read only when each reply arrives.
 */
package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.CertificateBean;
import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyPresenter extends VerifyContract.Presenter {

    private DataRepository mRepository;

    public VerifyPresenter(DataRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public void getRecommendLabel() {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        mRepository.getDataManager()
                .loadPostJsonInfo("user/getLabel.do", map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Replies of two characters or fewer are skipped, so an empty JSON array
                        // "[]" never reaches the view and showLabels is not called.
                        if (s.length() > 2) {
                            // The list is parsed through the array class LabelBean[] rather than a
                            // generic list type.
                            List<LabelBean> list = JsonUtil.getListModel(s, LabelBean[].class);
                            if (view != null) {
                                view.showLabels(list);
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
    public void verifyIdentity(int type, String name, String code, String attachment, String labels, String summary) {
        if (view != null) {
            view.showProgressDialog();
        }
        // The text fields go in as key/value UploadParam entries in a fixed order: type, name,
        // code, labels, then summary when present.
        ArrayList<UploadParam> params = new ArrayList<>();
        UploadParam p1 = new UploadParam();
        p1.key = "type";
        // The int type is sent as its decimal string, so 2 becomes "2".
        p1.value = type + "";
        params.add(p1);

        UploadParam p2 = new UploadParam();
        p2.key = "name";
        p2.value = name;
        params.add(p2);

        UploadParam p3 = new UploadParam();
        p3.key = "code";
        p3.value = code;
        params.add(p3);

        // Labels are always added, even when empty; summary is added only when StringUtils.isEmpty
        // reports it non-empty.
        UploadParam p5 = new UploadParam();
        p5.key = "labels";
        p5.value = labels;
        params.add(p5);

        if (!StringUtils.isEmpty(summary)) {
            UploadParam p4 = new UploadParam();
            p4.key = "summary";
            p4.value = summary;
            params.add(p4);
        }

        ArrayList<UploadParam> fileList = new ArrayList<>();

        // The attachment goes in a separate file list under the key "attachTemp", because
        // uploadFileWithDataBack takes files and text fields as two arguments.
        UploadParam file1 = new UploadParam();
        file1.key = "attachTemp";
        file1.value = attachment;
        fileList.add(file1);

        mRepository.getDataManager()
                .uploadFileWithDataBack("userCenter/addAuth.do", fileList, params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // The reply body is not inspected: any response delivered to onNext is
                        // reported as a successful submission.
                        if (view != null) {
                            view.commitSuccess();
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
    public void getCertificateStatus() {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/getLastAuth.do", map)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // The whole reply is parsed into a CertificateBean and passed to the view,
                        // which decides how to present the status.
                        CertificateBean certificateBean = JsonUtil.getModel(s, CertificateBean.class);
                        if (view != null) {
                            view.showStatus(certificateBean);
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
