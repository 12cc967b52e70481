// Stand-in for WlMusic com.ywl5320.bean.TimeBean: playback position and length in seconds.
package com.ywl5320.bean;

public class TimeBean {

    private int currSecs;
    private int totalSecs;

    public int getCurrSecs() {
        return currSecs;
    }

    public void setCurrSecs(int currSecs) {
        this.currSecs = currSecs;
    }

    public int getTotalSecs() {
        return totalSecs;
    }

    public void setTotalSecs(int totalSecs) {
        this.totalSecs = totalSecs;
    }
}
