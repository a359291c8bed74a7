/*
 * Only the status is kept; a reply without it leaves 0, which matches none of the three listed
 * states.
 */
package com.bm.culturalclub.center.bean;

/**
 * Latest real-name verification (userCenter/getLastAuth.do).
 */
public class CertificateBean {

    private int status; // 1 审核中 2 审核通过 3 审核不通过

    public int getStatus() {
        return status;
    }
}
