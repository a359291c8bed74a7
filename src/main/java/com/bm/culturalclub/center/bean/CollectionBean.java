/*
 * One favourite entry that doubles as an ORMLite row of tb_collection, each field mapped to a
 * column of the same name. Article and video entries use title, img, summary, the author fields
 * and readNum. Activity entries use name, activityStatus, activityType and the start and end
 * times, so the columns of the other kind stay null. Only the article and video fields have
 * setters; the activity fields are filled only by parsing or by reading a stored row.
 */
package com.bm.culturalclub.center.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A favourite article ("1"), video ("2") or activity ("3"). The same bean is a server row and a
 * local row of tb_collection (MyCollectionDao, for visitors). readNum must be numeric.
 */
@DatabaseTable(tableName = "tb_collection")
public class CollectionBean {

    @DatabaseField(columnName = "collectionId")
    private String collectionId; // 收藏id，本地收藏为空
    /**
     * No column is marked unique, so keeping bussinessId plus type unique is up to the code that
     * saves rows.
     */
    @DatabaseField(columnName = "bussinessId")
    private String bussinessId; // 文章/视频/活动id
    /**
     * Stored as text; compare with "1", "2" or "3", not with ints.
     */
    @DatabaseField(columnName = "type")
    private String type; // 1 文章 2 视频 3 活动
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "img")
    private String img;
    @DatabaseField(columnName = "summary")
    private String summary;
    @DatabaseField(columnName = "nickName")
    private String nickName; // 作者
    @DatabaseField(columnName = "userThumb")
    private String userThumb; // 作者头像
    /**
     * Kept as text in the column as well; parsing it to a number is left to the screens.
     */
    @DatabaseField(columnName = "readNum")
    private String readNum;
    @DatabaseField(columnName = "columnName")
    private String columnName;
    @DatabaseField(columnName = "url")
    private String url; // 视频地址
    /**
     * An int column that holds 0 whenever it was never set.
     */
    @DatabaseField(columnName = "hasAudio")
    private int hasAudio;
    @DatabaseField(columnName = "name")
    private String name; // 活动名称
    /**
     * The activity fields have no setters, so they hold only what parsing or the database reader
     * put there.
     */
    @DatabaseField(columnName = "activityStatus")
    private String activityStatus;
    @DatabaseField(columnName = "activityType")
    private String activityType;
    @DatabaseField(columnName = "startTime")
    private String startTime;
    @DatabaseField(columnName = "endTime")
    private String endTime;
    /**
     * Local primary key that ORMLite fills on insert; it is 0 until the row has been created in
     * the table.
     */
    @DatabaseField(columnName = "c_id", generatedId = true)
    private int id;

    public String getCollectionId() {
        return collectionId;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserThumb() {
        return userThumb;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHasAudio(int hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getName() {
        return name;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
