/*
 * Pairs an institution's brief text with a list of InstituteVideoBean items.
 */
package com.lc.tgxm.model;

import java.util.List;

public class InstituteSummeryBean {
    /**
     * Stores the list reference as given, with no copy and no null check.
     */
    public InstituteSummeryBean(String brief, List<InstituteVideoBean> video) {
        this.brief = brief;
        this.video = video;
    }

    private String brief;
    private List<InstituteVideoBean> video;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<InstituteVideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<InstituteVideoBean> video) {
        this.video = video;
    }


}
