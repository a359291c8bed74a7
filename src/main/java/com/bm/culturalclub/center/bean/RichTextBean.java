/*
 * Holds a titled rich text. Its content can be markup or, for the splash case, an image url, so
 * the screen that reads it decides how to show it.
 */
package com.bm.culturalclub.center.bean;

import java.io.Serializable;

/**
 * A rich text of common/getRichText.do (FAQ entries, splash image url in content). Passed as
 * the "content" extra of MyWebViewActivity, hence Serializable.
 */
public class RichTextBean implements Serializable {

    /**
     * Every field is a String, so the whole object serializes into the Intent extra with no extra
     * work.
     */
    private String textId;
    private String title;
    private String content;

    public String getTextId() {
        return textId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
