/*
 * Holds one industry: its id, its name and the list of jobs under it.
 */
package com.bm.culturalclub.center.bean;

import java.util.List;

public class IndustryBean {
   private String insturyId;
    private String insturyName;
    private List<JobBean> jobs;

    public String getInsturyId() {
        return insturyId;
    }

    public void setInsturyId(String insturyId) {
        this.insturyId = insturyId;
    }

    public String getInsturyName() {
        return insturyName;
    }

    public void setInsturyName(String insturyName) {
        this.insturyName = insturyName;
    }

    public List<JobBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobBean> jobs) {
        this.jobs = jobs;
    }
    /**
     * Returns only the name, so any widget that shows this object through toString displays the
     * industry name, or null when no name is set.
     */
    public String toString(){
        return insturyName;
    }
}
