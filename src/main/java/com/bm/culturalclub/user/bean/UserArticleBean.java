package com.bm.culturalclub.user.bean;

/**
 * 用户主页中的一篇文章（只作 UserArticlePageBean.results 的元素类型，没有地方读取其字段）
 */
public class UserArticleBean {
}
