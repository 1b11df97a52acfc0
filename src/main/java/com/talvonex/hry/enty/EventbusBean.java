/*
 * Carries a picked region as four mutable strings, sheng, shi, qu and shiId, each set through its
 * own setter.
 */
package com.talvonex.hry.enty;

/**
 * Region picked in ShiActivity, posted sticky to AgencyApplyActivity.
 */
public class EventbusBean {

    private String qu;
    private String sheng;
    private String shi;
    /**
     * shiId holds the CityBean id, not the city name that shi holds.
     */
    private String shiId;

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getShiId() {
        return shiId;
    }

    /**
     * A sticky event stays stored as this same object, so later subscribers also see changes made
     * through these setters after posting.
     */
    public void setShiId(String shiId) {
        this.shiId = shiId;
    }
}
