/*
 * Holds one column's data as plain fields with getters and setters and no logic. Counts such as
 * subNum and documentCnt and the flag isSub are kept as strings, while hasAudio alone is an int.
 */
package com.bm.culturalclub.article.bean;

public class ArticleColumnBean {
    private String columnId;
    private String columnName;
    private String img;
    private String createTime;

    /**
     * Stored as text, so any arithmetic on this count needs parsing by the caller.
     */
    private String subNum;
    /**
     * As a primitive this reads 0 when never set, where the string fields read null.
     */
    private int hasAudio;
    private String isSub;

    private String documentCnt;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    public int getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(int hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDocumentCnt() {
        return documentCnt;
    }

    public void setDocumentCnt(String documentCnt) {
        this.documentCnt = documentCnt;
    }
}
