// Stand-in for Umeng social (not served): a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
