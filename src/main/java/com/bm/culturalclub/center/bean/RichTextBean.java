package com.bm.culturalclub.center.bean;

import java.io.Serializable;

/**
 * A rich text of common/getRichText.do (FAQ entries, splash image url in content). Passed as
 * the "content" extra of MyWebViewActivity, hence Serializable.
 */
public class RichTextBean implements Serializable {

    private String textId;
    private String title;
    private String content;

    public String getTextId() {
        return textId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
