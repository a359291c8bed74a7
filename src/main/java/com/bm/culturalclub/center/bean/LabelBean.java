/*
 * A selectable label: id and name come from the server, and check tracks whether the user ticked
 * it.
 */
package com.bm.culturalclub.center.bean;

/**
 * A label offered by user/getLabel.do. check is local selection state, not sent by the server.
 */
public class LabelBean {

    private String labelId;
    private String name;
    /**
     * Defaults to false, so every label starts unticked.
     */
    private boolean check;

    public String getLabelId() {
        return labelId;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
