/*
 * One of the user's columns as listed: name, summary, cover, last update time and two counters
 * held as text, plus an audio flag.
 */
package com.bm.culturalclub.center.bean;

/**
 * One of my columns (userCenter/myColumn.do). subNum must be numeric when set; hasAudio is 0 when
 * no article has audio.
 */
public class MyColumnItemBean {

    private String columnId;
    private String name;
    private String summary;
    private String thumbImg;
    private String lastUpdateTime;
    /**
     * Null when absent; check for null before parsing, since the numeric rule holds only when it
     * is set.
     */
    private String subNum;
    /**
     * A string like subNum, but no numeric rule is stated for it.
     */
    private String newsNum;
    /**
     * An int that is 0 both for "no audio" and when the field is missing.
     */
    private int hasAudio;

    public String getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getSubNum() {
        return subNum;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public int getHasAudio() {
        return hasAudio;
    }
}
