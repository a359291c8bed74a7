/*
 * Carries the about-us title and body to the screen; it has only getters, so nothing in the app
 * changes them after parsing.
 */
package com.bm.culturalclub.center.bean;

/**
 * About-us text from common/abloutUs.do. content may be HTML; either field may be null.
 */
public class AboutUsBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
