/*
 * Data holder for one row of the points history. All three values, the reward count included, are
 * kept as strings with no parsing or formatting.
 */
package com.garvavia.network.mywork.mine;

/**
 * One line of the points history: action name, time, points earned.
 */
public class MyJiFenDetailBean {
    private String name;
    private String time;
    private String rewardNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }
}
