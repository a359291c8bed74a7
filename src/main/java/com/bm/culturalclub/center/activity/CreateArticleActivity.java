/*
 * Builds the editor page url, either for a new article or, given an "id" extra, for that draft. It
 * stores the url and a title on the intent, then lets the web screen start.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.common.config.Urls;
import com.bm.library.utils.StringUtils;

/**
 * 新建文章 / 编辑草稿. Articles are written in the site's editor page, shown in the web screen (with
 * its picture chooser for the page's file inputs). With an "id" extra the draft of that id is
 * opened for editing. The logged-in token and uuid go along in the page url.
 */
public class CreateArticleActivity extends MyWebViewActivity {

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("id");
        String url;
        // An absent or empty id opens the create page; an id such as 42 opens the edit page with
        // "&newsId=42" after the token and uuid.
        if (StringUtils.isEmpty(id)) {
            url = Urls.URL_CREATE_ARTICLE + "?token=" + MyApplication.get(this).getToken()
                    + "&uuid=" + MyApplication.get(this).getUuid();
            getIntent().putExtra("title", "新建文章");
        } else {
            url = Urls.URL_ARTICLE_EDIT + "?token=" + MyApplication.get(this).getToken()
                    + "&uuid=" + MyApplication.get(this).getUuid() + "&newsId=" + id;
            getIntent().putExtra("title", "编辑文章");
        }
        // The url and title are put on this screen's own intent before the super call, so that
        // call runs with them in place.
        getIntent().putExtra("url", url);
        super.initViewsAndEvents(savedInstanceState);
        // The page may have saved, published or deleted the draft, so the draft box that opened it
        // (request 188) reloads when this screen closes.
        setResult(RESULT_OK);
    }
}
