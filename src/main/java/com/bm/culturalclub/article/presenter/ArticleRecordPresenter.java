package com.bm.culturalclub.article.presenter;

import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.utils.JsonUtil;

import java.util.ArrayList;

/**
 * Uploads a recorded audio clip with its title; the server answers with the stored attachment.
 */
public class ArticleRecordPresenter extends ArticleRecordContract.Presenter {

    private DataRepository mRepository;

    public ArticleRecordPresenter(DataRepository repository) {
        mRepository = repository;
    }

    @Override
    public void uploadFile(String title, String path) {
        if (view != null) {
            view.showProgressDialog();
        }
        ArrayList<UploadParam> params = new ArrayList<>();
        UploadParam nameParam = new UploadParam();
        nameParam.key = "name";
        nameParam.value = title;
        params.add(nameParam);

        ArrayList<UploadParam> files = new ArrayList<>();
        UploadParam file = new UploadParam();
        file.key = "attachTemp";
        file.value = path;
        files.add(file);

        mRepository.getDataManager().uploadFileWithDataBack("news/uploadAudio.do", files, params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        AttachBean bean = JsonUtil.getModel(s, AttachBean.class);
                        if (view != null) {
                            view.uploadSuccess(bean);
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
