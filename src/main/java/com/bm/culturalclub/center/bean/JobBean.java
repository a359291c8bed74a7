/*
 * Pairs a job id with the name shown to the user.
 */
package com.bm.culturalclub.center.bean;

/**
 * A job inside an industry (IndustryBean.jobs).
 */
public class JobBean {

    private String jobId;
    private String jobName;

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    /**
     * The picker renders items through toString, so it shows the job name.
     */
    @Override
    public String toString() {
        // Returns null, not an empty string, when jobName is absent.
        return jobName;
    }

}
