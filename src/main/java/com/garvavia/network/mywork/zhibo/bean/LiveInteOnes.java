/*
 * Holds one live event's details as text, each value in a private field with a plain getter and
 * setter, and can be written with Java serialization. Every field, including counts, times and
 * enable flags, is a String. Callers therefore compare or parse text, while PingLunBean.DataBean
 * carries the same names with many of them as int.
 */
package com.garvavia.network.mywork.zhibo.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * removing a field makes forms serialized earlier unreadable.
 */
public class LiveInteOnes  implements Serializable {

    /**
     * Every field stays null until its setter is called; there is no constructor or default value.
     */
    private String bannerImage;
    private String liveName;
    private String enableEndCloseCommunity;
    private String liveId;
    /**
     * Start and end times are kept as unparsed text, and no format is checked here.
     */
    private String liveStartTime;
    /**
     * Flags such as enableCountdown and enableLive are text, so numeric use needs
     * Integer.parseInt, which throws NumberFormatException for null or non-numeric values.
     */
    private String enableCountdown;
    private String playName;
    private String liveOneWord;
    private String enableLive;
    private String recommendImage;
    private String enableCommunity;
    private String playUrl;
    private String reviewImage;
    private String liveEndTime;
    private String indexImage;
    private String liveDesc;
    private String liveType;
    /**
     * viewNum is a String here but an int in PingLunBean.DataBean, so copying across needs
     * String.valueOf one way and parsing the other.
     */
    private String viewNum;
    private String isFinished;
    /**
     * iliveStatus, isFinished, liveId and liveType are also Strings here but ints in
     * PingLunBean.DataBean.
     */
    private String iliveStatus;

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getIliveStatus() {
        return iliveStatus;
    }

    public void setIliveStatus(String iliveStatus) {
        this.iliveStatus = iliveStatus;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setEnableLive(String enableLive) {
        this.enableLive = enableLive;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getEnableEndCloseCommunity() {
        return enableEndCloseCommunity;
    }

    public void setEnableEndCloseCommunity(String enableEndCloseCommunity) {
        this.enableEndCloseCommunity = enableEndCloseCommunity;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getEnableCountdown() {
        return enableCountdown;
    }

    public void setEnableCountdown(String enableCountdown) {
        this.enableCountdown = enableCountdown;
    }

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public String getLiveOneWord() {
        return liveOneWord;
    }

    public void setLiveOneWord(String liveOneWord) {
        this.liveOneWord = liveOneWord;
    }

    public String getEnableLive() {
        return enableLive;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public String getEnableCommunity() {
        return enableCommunity;
    }

    public void setEnableCommunity(String enableCommunity) {
        this.enableCommunity = enableCommunity;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getReviewImage() {
        return reviewImage;
    }

    public void setReviewImage(String reviewImage) {
        this.reviewImage = reviewImage;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }
}
