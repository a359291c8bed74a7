/*
 * Holds one column entry and maps it to the ORMLite table tb_column, so the same object that
 * ColumnListBean returns in its results can also be stored and read locally. Fields marked
 * @DatabaseField persist under the named columns, and the rest live only in memory.
 * ColumnMultiAdapter reads name, summary, createTime, subNum, newsNum, thumbImg and hasAudio to
 * draw list and ad rows. ORMLite builds instances through the implicit no-argument constructor and
 * fills the fields directly.
 */
package com.bm.culturalclub.column.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 某本专栏
 */
@DatabaseTable(tableName = "tb_column")
public class ColumnListItemBean {

    /**
     * columnId is separate from the generated id below. Nothing here marks it unique, so the same
     * column can be stored in several rows.
     */
    @DatabaseField(columnName = "columnId") private int columnId;
    //广告
    @DatabaseField(columnName = "ad") private int ad;
    @DatabaseField(columnName = "adBusinessId") private String adBusinessId;
    private String adBusinessStatus;
    private String adBusinessType;
    @DatabaseField(columnName = "adType") private String adType;
    @DatabaseField(columnName = "adUrl") private String adUrl;
    @DatabaseField(columnName = "createTime") private String createTime;
    @DatabaseField(columnName = "name") private String name;
    @DatabaseField(columnName = "summary") private String summary;
    @DatabaseField(columnName = "thumbImg") private String thumbImg;
    //更多专栏
    @DatabaseField(columnName = "newsNum") private int newsNum;
    @DatabaseField(columnName = "readNum") private int readNum;
    /**
     * Read as a flag: the adapter shows the sound icon for any nonzero value.
     */
    @DatabaseField(columnName = "hasAudio") private int hasAudio;
    @DatabaseField(columnName = "subId") private String subId;
    @DatabaseField(columnName = "lastNewsTitle") private String lastNewsTitle;
    /**
     * The adapter shows this as the subscriber count; readNum is not read there.
     */
    @DatabaseField(columnName = "subNum") private int subNum;
    /**
     * generatedId lets ORMLite assign c_id when a row is created and write it into this field, so
     * a new object's id stays 0 until then.
     */
    @DatabaseField(columnName = "c_id", generatedId = true)
    private int id;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getAd() {
        return ad;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public String getAdBusinessId() {
        return adBusinessId;
    }

    public void setAdBusinessId(String adBusinessId) {
        this.adBusinessId = adBusinessId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(int hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getLastNewsTitle() {
        return lastNewsTitle;
    }

    public void setLastNewsTitle(String lastNewsTitle) {
        this.lastNewsTitle = lastNewsTitle;
    }

    public int getSubNum() {
        return subNum;
    }

    public void setSubNum(int subNum) {
        this.subNum = subNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdBusinessType() {
        return adBusinessType;
    }

    public void setAdBusinessType(String adBusinessType) {
        this.adBusinessType = adBusinessType;
    }

    public String getAdBusinessStatus() {
        return adBusinessStatus;
    }

    public void setAdBusinessStatus(String adBusinessStatus) {
        this.adBusinessStatus = adBusinessStatus;
    }
}
