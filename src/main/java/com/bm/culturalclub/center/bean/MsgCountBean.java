/*
 * Read-only; num defaults to 0 when missing, which reads as no unread messages.
 */
package com.bm.culturalclub.center.bean;

/**
 * Unread count of one message type (1 系统 2 赞赏 3 提问 4 回答 5 评论).
 */
public class MsgCountBean {

    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
