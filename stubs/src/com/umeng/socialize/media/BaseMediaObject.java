// Stand-in for Umeng social (not served): a shared link with title and description. The thumbnail
// is taken but not kept: ShareAction shares text only.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public BaseMediaObject(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setThumb(UMImage thumb) {
    }
}
