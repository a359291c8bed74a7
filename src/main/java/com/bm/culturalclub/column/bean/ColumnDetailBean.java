package com.bm.culturalclub.column.bean;

/**
 * 专栏详情
 */
public class ColumnDetailBean {

    private String columnId;
    private String name;
    private String summary;
    private String img;
    private int type;
    private String userId;
    private String userName;
    private int subNum;
    private int newsNum;
    private String lastUpdate;
    private int hasAudio;
    private int isSub; //0 未订阅  大于0 已订阅

    public String getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getSubNum() {
        return subNum;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public int getHasAudio() {
        return hasAudio;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

}
