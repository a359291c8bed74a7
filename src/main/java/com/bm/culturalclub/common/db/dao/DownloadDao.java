/*
 * Persists a record of a downloaded attachment as a DownloadBean row, stamped with the current
 * time in milliseconds.
 */
package com.bm.culturalclub.common.db.dao;

import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.common.db.bean.DownloadBean;
import com.bm.library.data.dao.BaseDao;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class DownloadDao extends BaseDao<DownloadBean> {

    public DownloadDao(OrmLiteSqliteOpenHelper sqliteOpenHelper) {
        super(sqliteOpenHelper);
    }

    public DownloadBean saveFile(AttachBean bean, String filePath) {
        DownloadBean fileBean = new DownloadBean();
        fileBean.setAttachId(bean.getAttachId());
        fileBean.setDownloadTime(System.currentTimeMillis());
        // isDel arrives as a string and is parsed here, so a null or non-numeric value throws
        // NumberFormatException before anything is stored.
        fileBean.setIsDel(Integer.parseInt(bean.getIsDel()));
        fileBean.setLocalPath(filePath);
        fileBean.setName(bean.getName());
        fileBean.setNewsId(bean.getNewsId());
        fileBean.setUrl(bean.getUrl());
        add(fileBean);
        return fileBean;
    }


}
