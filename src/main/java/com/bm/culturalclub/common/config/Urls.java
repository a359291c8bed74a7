/*
 * Central place for server addresses. BASE_IP is the API base, and every page constant is built by
 * appending a hash route or a page name to the web front-end base URL_IP.
 */
package com.bm.culturalclub.common.config;

/**
 * @desc :放链接
 */
public class Urls {

    public static final String BASE_IP = "http://www.club-site.example/wenbo_api/";

    private static final String URL_IP = "https://www.club-site.example/dist/";

    /*注册协议*/
    public static final String URL_AGREEMENT = URL_IP + "index.html#/xieyi";
    /*用户中心*/
    public static final String URL_UER_CENTER = URL_IP + "index.html#/userinfo";
    /*新增文章*/
    public static final String URL_CREATE_ARTICLE = URL_IP + "index.html#/createdoc";
    /*编辑文章*/
    public static final String URL_ARTICLE_EDIT = URL_IP + "index.html#/editdoc";
    /*文章详情*/
    public static final String URL_ARTICLE_DETAIL = URL_IP + "index.html#/docdatile";
    /*活动详情*/
    public static final String URL_ACTIVITY = URL_IP + "index.html#/activity";
    /*常见问题*/
    public static final String URL_FAQ = URL_IP + "index.html#/changjianwenti";
    /*版权申明*/
    public static final String URL_VERIFY = URL_IP + "index.html#/renzhengquanyi";
    /*分享*/
    public static final String URL_SHARE_ARTICLE = URL_IP + "article.html?newsId=";
    /**
     * These share URLs end in a query key, so the caller appends the activity, article or video id
     * directly, for example URL_SHARE_VIDEO followed by the id.
     */
    public static final String URL_SHARE_ACTIVITY = URL_IP + "index.html#/baomingshare?activityId=";
    public static final String URL_SHARE_VIDEO = URL_IP + "video.html?videoId=";
}
