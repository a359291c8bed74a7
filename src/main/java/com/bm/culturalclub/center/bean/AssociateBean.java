/*
 * Holds one suggested word; it stays null when the entry has no content field.
 */
package com.bm.culturalclub.center.bean;

/**
 * One search suggestion from search/queryLenovo.do.
 */
public class AssociateBean {

    private String content; // 联想词

    public String getContent() {
        return content;
    }
}
