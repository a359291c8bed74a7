package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * Contract for creating a column. It covers creating the column, listing the user's articles to
 * pick from, and adding picked articles to an existing column.
 */
public interface CreateColumnContract {
    interface ContractView extends BaseView<Presenter> {
        /**
         * Receives the column id from the create reply. That id is what getMyArticle and
         * addArticle expect afterwards.
         */
        void createSuccess(String columnId);
        void addSuccess();
        void showMyArticle(MyArticlePageBean pageBean);
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * 创建专栏
         *
         * @param name      专栏名称
         * @param introduce 专栏简介
         * @param img   封面
         * @param isPublish 是否选择从草稿箱中添加的文章是否自动发布，0：不自动发布 1：自动发布
         * @param newsIds   选择的文章id，多个以,分隔
         */
        public abstract void createColumn(String name, String introduce, String img, int isPublish,String newsIds);
        /**
         * 获取文章数据
         * @param columnId  专栏id，创建时为空
         */
        public abstract void getMyArticle(String columnId);
        /**@param columnId 专栏id
         * @param newsIds     文章id，多个以,分隔
         */
        public abstract void addArticle(String columnId, String newsIds);
    }
}
