package com.bm.culturalclub.article.presenter;

import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

import java.util.List;

public interface ArticleReportContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 举报
         * @param id     被举报的文章、视频或用户的id
         * @param reason 举报原因
         * @param pics   图片路径
         * @param type   1 文章 2 视频 3 用户
         */
        public abstract void reportArticle(String id, String reason, List<String> pics, int type);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 举报提交成功
         */
        void reportSuccess();
    }
}
