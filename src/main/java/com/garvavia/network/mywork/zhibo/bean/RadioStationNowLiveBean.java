/*
 * A plain data holder for the programme on air on one channel. Every value, including the start
 * and end fields, is kept as a string. Only channelId and name have getters; the other fields are
 * written through setters alone.
 */
package com.garvavia.network.mywork.zhibo.bean;

/**
 * The programme now on air for one channel.
 */
public class RadioStationNowLiveBean {
    private String channelId;
    private String ID;
    private String name;
    private String start;
    private String end;
    private String startTime;
    private String endTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
