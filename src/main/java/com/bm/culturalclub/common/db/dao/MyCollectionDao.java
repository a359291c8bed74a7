/*
 * Local store of collected articles and videos in one CollectionBean table, told apart by the type
 * column: "1" for articles and "2" for videos. The collect methods copy fields from a detail bean
 * and add a row, the lookup methods query by bussinessId plus type, and getPageCollections returns
 * one page of rows, optionally filtered by a title substring, with totals computed for the pager.
 */
package com.bm.culturalclub.common.db.dao;

import com.bm.culturalclub.article.bean.ArticleDetailBean;
import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.center.bean.CollectionPageBean;
import com.bm.culturalclub.video.bean.VideoDetailBean;
import com.bm.library.data.dao.BaseDao;
import com.bm.library.utils.StringUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class MyCollectionDao extends BaseDao<CollectionBean> {

    public MyCollectionDao(OrmLiteSqliteOpenHelper sqliteOpenHelper) {
        super(sqliteOpenHelper);
    }

    public CollectionBean collectArticle(ArticleDetailBean detailBean) {
        CollectionBean fileBean = new CollectionBean();
        // A null detail still adds an empty row with no type set, and that row matches neither
        // type lookup.
        if (detailBean != null) {
            fileBean.setBussinessId(detailBean.getNewsId());
            if (detailBean.getColumns() != null && detailBean.getColumns().size() > 0)
                fileBean.setColumnName(detailBean.getColumns().get(0).getColumnName());
            fileBean.setImg(detailBean.getImg());
            fileBean.setNickName(detailBean.getAuthorName());
            // Articles start at a read count of "0" rather than copying one from the detail.
            fileBean.setReadNum("0");
            fileBean.setTitle(detailBean.getTitle());
            fileBean.setSummary(detailBean.getSummary());
            fileBean.setType("1");
            fileBean.setUserThumb(detailBean.getAuthorThumb());
            fileBean.setHasAudio(detailBean.getHasAudio());
        }
        add(fileBean);
        return fileBean;
    }

    public void deleteCollection(CollectionBean fileBean){
        delete(fileBean);
    }

    public void deleteCollection(){
        delete();
    }

    public CollectionBean getArticleCollection(String articleId){
        // collectArticle adds a row on every call, so several rows can match. The first match is
        // returned, or null when there is none.
        List<CollectionBean> list = queryByColumn("bussinessId",articleId,"type","1");
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }


    public CollectionBean collectVideo(VideoDetailBean detailBean) {
        CollectionBean fileBean = new CollectionBean();
        if (detailBean != null) {
            fileBean.setBussinessId(detailBean.getVideoId());
            fileBean.setImg(detailBean.getImg());
            fileBean.setReadNum(detailBean.getReadNum());
            fileBean.setUrl(detailBean.getUrl());
            fileBean.setTitle(detailBean.getTitle());
            fileBean.setType("2");
        }
        add(fileBean);
        return fileBean;
    }

    public CollectionBean getVideoCollection(String videoId){
        List<CollectionBean> list = queryByColumn("bussinessId", videoId, "type", "2");
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    public List<CollectionBean> getAllVideos(){
        return queryByColumn("type","2");
    }


    public List<CollectionBean> getAllArticles(){
        return queryByColumn("type","1");
    }

    public CollectionPageBean getPageCollections(int page, int pageSize, String name) {
        CollectionPageBean columnListBean = new CollectionPageBean();
        columnListBean.setPageNo(page);
        columnListBean.setPageSize(pageSize);
        // Without a search term, the total is every row in the table, counting both types.
        int totalRecord = (int) count();
        if (!StringUtils.isEmpty(name)) {
            // a search counts only the collections that match it
            try {
                // SelectArg binds the term as a query parameter, and the % on both sides matches
                // it anywhere in the title. If this count fails, the unfiltered total is kept.
                totalRecord = (int) daoOpe.queryBuilder().where().like("title", new SelectArg("%" + name + "%")).countOf();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // This is ceiling division. For example, 23 records at pageSize 10 give 23 % 10 = 3, so
        // the result is 23 / 10 + 1 = 3 pages; pageSize must be above zero.
        int totalPage = totalRecord % pageSize == 0 ? totalRecord / pageSize : totalRecord / pageSize + 1;
        columnListBean.setTotalRecord(totalRecord);
        columnListBean.setTotalPage(totalPage);
        try {
            // page is 1-based, so page 3 with pageSize 10 skips 20 rows. Rows come back in
            // descending c_id order.
            QueryBuilder<CollectionBean, Integer> builder = daoOpe.queryBuilder().orderBy("c_id", false).limit(pageSize)
                    .offset((page - 1) * pageSize);
            if (!StringUtils.isEmpty(name)) {
                builder.where().like("title", new SelectArg("%" + name + "%"));
            }

            // If the query fails, the results stay unset even though the totals are already filled
            // in.
            columnListBean.setResults(builder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return columnListBean;
    }
}
