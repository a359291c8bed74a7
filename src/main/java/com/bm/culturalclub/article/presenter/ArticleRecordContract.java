package com.bm.culturalclub.article.presenter;

import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface ArticleRecordContract {

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * 上传录音
         * @param title 音频标题
         * @param path  录音文件路径
         */
        public abstract void uploadFile(String title, String path);
    }

    interface ContractView extends BaseView<Presenter> {
        /**
         * 上传成功，bean 为服务器返回的附件
         */
        void uploadSuccess(AttachBean bean);
    }
}
