package com.bm.culturalclub.center.presenter;

import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

/**
 * Contract for editing an existing column. It covers its paged article list, details, updating and
 * removing articles. Every call is keyed by the column id.
 */
public interface EditColumnContract {
    interface ContractView extends BaseView<Presenter> {
        void showArticleList(ColumnArticleListBean pageBean);
        void updateSuccess();
        void showColumnDetail(ColumnDetailBean detailBean);

        void deleteSuccess();
    }

    abstract class Presenter extends BasePresenter<ContractView> {
        /**
         * 获取专栏文章数据
         * @param columnId
         */
        public abstract void getPageColumnArticle(String columnId, String desc, int page, int pageSize);

        /**
         * Takes a new name and introduce for the column id, with its picture. Unlike createColumn, it
         * carries no isPublish flag and no article ids.
         */
        public abstract void updateColumn(String name, String introduce, String columnId, String thumb);

        public abstract void getColumnInfo(String columnId);

        /**
         * 删除文章
         * @param columnId
         * @param newsIds
         */
        public abstract void deleteArticle(String columnId, String newsId);
    }
}
