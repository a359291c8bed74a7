/*
 * Local store of subscribed columns as ColumnListItemBean rows. saveColumn builds a row from
 * string fields and adds it, getColumn looks one up by columnId, getPageColumn returns one page in
 * descending c_id order with pager totals, and deleteAllColumn removes every row one at a time.
 */
package com.bm.culturalclub.common.db.dao;

import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.library.data.dao.BaseDao;
import com.bm.library.utils.StringUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.List;

public class SubColumnDao extends BaseDao<ColumnListItemBean> {

    public SubColumnDao(OrmLiteSqliteOpenHelper sqliteOpenHelper) {
        super(sqliteOpenHelper);
    }

    public ColumnListItemBean saveColumn(String columnId, String thumbImg, String name, String lastNewsTitle, String newsNum1, String newsNum2, String createTime,int hasAudio) {
        ColumnListItemBean column = new ColumnListItemBean();
        // columnId must be numeric, or Integer.parseInt throws NumberFormatException before
        // anything is stored.
        column.setColumnId(Integer.parseInt(columnId));
        column.setThumbImg(thumbImg);
        column.setName(name);
        column.setLastNewsTitle(lastNewsTitle);
        // Either count may be empty. When both are given, newsNum2 wins because it is set last;
        // for example, "5" and "7" store 7.
        if (!StringUtils.isEmpty(newsNum1))
            column.setNewsNum(Integer.parseInt(newsNum1));
        if (!StringUtils.isEmpty(newsNum2))
            column.setNewsNum(Integer.parseInt(newsNum2));
        column.setCreateTime(createTime);
        column.setHasAudio(hasAudio);
        add(column);
        return column;
    }

    public ColumnListItemBean getColumn(String columnId) {
        List<ColumnListItemBean> list = queryByColumn("columnId", columnId);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void deleteColumn(ColumnListItemBean itemBean) {
        delete(itemBean);
    }

    public ColumnListBean getPageColumn(int page, int pageSize) {
        ColumnListBean columnListBean = new ColumnListBean();
        columnListBean.setPageNo(page);
        columnListBean.setPageSize(pageSize);
        int totalRecord = (int) count();
        // This is ceiling division: 10 rows at pageSize 10 give exactly 1 page, and 11 rows give
        // 2; pageSize must not be zero.
        int totalPage = totalRecord % pageSize == 0 ? totalRecord / pageSize : totalRecord / pageSize + 1;
        columnListBean.setTotalRecord(totalRecord);
        columnListBean.setTotalPage(totalPage);
        try {
            // page is 1-based, so page 1 has offset 0. If the query fails, the results stay unset.
            columnListBean.setResults(daoOpe.queryBuilder().orderBy("c_id", false)
                    .limit(pageSize).offset((page - 1) * pageSize).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return columnListBean;
    }

    public List<ColumnListItemBean> getAllColumn() {
        return all();
    }

    public void deleteAllColumn() {
        // All rows are loaded first and then each is deleted through deleteColumn; an empty table
        // leaves nothing to do.
        List<ColumnListItemBean> beans = getAllColumn();
        for (ColumnListItemBean bean : beans)
            deleteColumn(bean);
    }


}
