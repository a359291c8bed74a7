/*
 * Carries one guide record as plain strings: an id, a name, four picture values and the is_del and
 * status flags. Each has a getter and a setter, and the class has no other logic.
 */
package com.bm.culturalclub.center.bean;

public class GuideBean {

    private String guidegraph_id;
    /**
     * The flags are kept as raw strings; nothing in this class checks or converts them, so any
     * meaning is left to the code that reads them.
     */
    private String is_del;
    private String name;
    /**
     * The accessor names copy these underscored field names, so a rename has to change both to
     * keep them matched.
     */
    private String pic_four;
    private String pic_one;
    private String pic_three;
    private String pic_two;
    private String status;

    public String getPic_two() {
        return pic_two;
    }

    public void setPic_two(String pic_two) {
        this.pic_two = pic_two;
    }

    public String getPic_one() {
        return pic_one;
    }

    public void setPic_one(String pic_one) {
        this.pic_one = pic_one;
    }

    public String getPic_four() {
        return pic_four;
    }

    public void setPic_four(String pic_four) {
        this.pic_four = pic_four;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getPic_three() {
        return pic_three;
    }

    public void setPic_three(String pic_three) {
        this.pic_three = pic_three;
    }

    public String getGuidegraph_id() {
        return guidegraph_id;
    }

    public void setGuidegraph_id(String guidegraph_id) {
        this.guidegraph_id = guidegraph_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
