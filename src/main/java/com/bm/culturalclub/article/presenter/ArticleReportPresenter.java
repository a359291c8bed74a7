package com.bm.culturalclub.article.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.data.upload.UploadParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a report (reason and pictures) on an article, a video or a user as a multipart request.
 */
public class ArticleReportPresenter extends ArticleReportContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ArticleReportPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;
    }

    @Override
    public void reportArticle(String id, String reason, List<String> pics, int type) {
        if (view != null) {
            view.showProgressDialog();
        }
        String url;
        String idKey;
        if (type == 1) {//type 1 文章 2 视频 3 用户
            url = "news/report.do";
            idKey = "newsId";
        } else if (type == 2) {
            url = "video/report.do";
            idKey = "videoId";
        } else {
            url = "consu/report.do";
            idKey = "userId";
        }

        ArrayList<UploadParam> params = new ArrayList<>();
        UploadParam idParam = new UploadParam();
        idParam.key = idKey;
        idParam.value = id;
        params.add(idParam);
        UploadParam reasonParam = new UploadParam();
        reasonParam.key = "reason";
        reasonParam.value = reason;
        params.add(reasonParam);

        ArrayList<UploadParam> files = new ArrayList<>();
        if (pics != null) {
            for (String pic : pics) {
                UploadParam file = new UploadParam();
                file.key = "imgTemp";
                file.value = pic;
                files.add(file);
            }
        }

        mRepository.getDataManager().uploadFileWithDataBack(url, files, params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (view != null) {
                            view.reportSuccess();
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
