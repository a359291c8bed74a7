/*
 * Shared constants: the page size used when paging lists, and string tags that identify events.
 */
package com.bm.culturalclub.common.config;

public class Constants {

    /**
     * Number of items per page. It is used as a divisor when page counts are computed, so it must
     * stay above zero.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 事件标识
     */
    public static final String EVENT_TAG_LOGIN_SUCCESS = "login_ok";
    /**
     * Events are told apart by these strings alone, so each tag must stay unique.
     */
    public static final String EVENT_TAG_LOGIN = "login";
    public static final String EVENT_TAG_REGISTER = "register";
    public static final String EVENT_TAG_VERIFY = "verify";
    public static final String EVENT_TAG_COMMENT_REPORT = "c_report";
    public static final String EVENT_TAG_COMMENT_REFRESH = "c_refresh";
    public static final String EVENT_TAG_DOWNLOAD = "download";
    public static final String EVENT_TAG_DOWNLOAD_PROGRESS = "download_progress";
    public static final String EVENT_TAG_DOWNLOAD_DELETE = "download_delete";
    public static final String EVENT_TAG_JOIN_ACTIVITY = "join";
    public static final String EVENT_TAG_MAIN = "main";
    public static final String EVENT_TAG_USER = "user";
    public static final String EVENT_TAG_USERINFO = "userInfo";
    public static final String EVENT_TAG_CREATE_COLUMN = "create_column";
}
