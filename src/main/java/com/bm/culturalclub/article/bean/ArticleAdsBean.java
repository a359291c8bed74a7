/*
 * Holds one ad record as plain strings, with a getter and setter per field and no checks or
 * conversion. Every value, including null or empty, is stored and returned unchanged. No method
 * reads two fields together, so what the type, status and link codes mean is decided by the code
 * that fills and reads the bean.
 */
package com.bm.culturalclub.article.bean;

/**
 * All fields start null. No setter depends on another, so an instance can be filled in any order
 * and only in part.
 */
public class ArticleAdsBean {

    /**
     * abroadLink : string
     * abroadType : string
     * ad : string
     * appType : string
     * linkType : string
     * name : string
     * newsId : string
     * showType : string
     * staticgraphId : string
     * status : string
     * url : string
     * withinLinkId : string
     * withinLinkType : string
     */

    private String abroadLink;
    private String abroadType;
    private String ad;
    private String appType;
    private String linkType;
    private String name;
    private String newsId;
    private String showType;
    private String staticgraphId;
    /**
     * Codes such as status, showType and linkType are held as text, so callers must compare them
     * as strings, not as numbers.
     */
    private String status;
    private String url;
    private String withinLinkId;
    private String withinLinkType;
    /**
     * The comment block above does not list this field, but it is set and read the same way as the
     * others.
     */
    private String adBusinessStatus;


    public String getAbroadLink() {
        return abroadLink;
    }

    public void setAbroadLink(String abroadLink) {
        this.abroadLink = abroadLink;
    }

    public String getAbroadType() {
        return abroadType;
    }

    public void setAbroadType(String abroadType) {
        this.abroadType = abroadType;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStaticgraphId() {
        return staticgraphId;
    }

    public void setStaticgraphId(String staticgraphId) {
        this.staticgraphId = staticgraphId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWithinLinkId() {
        return withinLinkId;
    }

    public void setWithinLinkId(String withinLinkId) {
        this.withinLinkId = withinLinkId;
    }

    public String getWithinLinkType() {
        return withinLinkType;
    }

    public void setWithinLinkType(String withinLinkType) {
        this.withinLinkType = withinLinkType;
    }
    public String getAdBusinessStatus() {
        return adBusinessStatus;
    }

    public void setAdBusinessStatus(String adBusinessStatus) {
        this.adBusinessStatus = adBusinessStatus;
    }
}
