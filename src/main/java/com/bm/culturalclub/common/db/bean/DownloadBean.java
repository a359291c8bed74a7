package com.bm.culturalclub.common.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 已下载的附件
 */
@DatabaseTable(tableName = "tb_download")
public class DownloadBean implements Serializable {

    @DatabaseField(columnName = "c_id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "attachId")
    private String attachId;
    @DatabaseField(columnName = "newsId")
    private String newsId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "localPath")
    private String localPath;
    @DatabaseField(columnName = "isDel")
    private int isDel;
    @DatabaseField(columnName = "downloadTime")
    private long downloadTime;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
