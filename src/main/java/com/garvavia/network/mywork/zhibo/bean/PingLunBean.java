/*
 * Models a reply carrying an int status, a message and a token around one nested DataBean that
 * describes a live event. Every member is a private field with a plain getter and setter, and
 * nothing is validated or derived. DataBean repeats all of LiveInteOnes' fields but stores flags,
 * counts, the id and the type as int, and adds h5Url, isUnstart and imageList.
 */
package com.garvavia.network.mywork.zhibo.bean;

import java.util.List;

/**
 * Does not implement Serializable, unlike LiveInteOnes, so it cannot be passed as a Serializable
 * extra without converting it first.
 */
public class PingLunBean {

    private String message;
    private String token;
    /**
     * An int defaults to 0 when never set, so a missing status cannot be told apart from a status
     * of 0.
     */
    private int status;
    /**
     * Null until setData is called; callers must check it before reading nested fields.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created on its own through its implicit no-arg constructor,
     * without an outer PingLunBean instance.
     */
    public static class DataBean {

        private String bannerImage;
        private String liveName;
        /**
         * Flags and counts are primitive ints that default to 0 when absent, while the String
         * fields default to null.
         */
        private int enableEndCloseCommunity;
        /**
         * An int here but a String in LiveInteOnes; String.valueOf converts one way and
         * Integer.parseInt the other.
         */
        private int liveId;
        /**
         * h5Url exists only in this class, so copying into LiveInteOnes drops it.
         */
        private String h5Url;
        private String liveStartTime;
        private int enableCountdown;
        private int viewNum;
        private String playName;
        private String liveOneWord;
        private int enableLive;
        private String recommendImage;
        private int enableCommunity;
        private String playUrl;
        private String reviewImage;
        private String liveEndTime;
        /**
         * isUnstart has no counterpart in LiveInteOnes and is lost when copying across.
         */
        private int isUnstart;
        private int iliveStatus;
        private int isFinished;
        private String indexImage;
        private String liveDesc;
        private int liveType;
        /**
         * The element type is unknown, so readers must cast each element, and only null can be
         * added through this reference.
         */
        private List<?> imageList;

        public String getBannerImage() {
            return bannerImage;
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

        public int getEnableEndCloseCommunity() {
            return enableEndCloseCommunity;
        }

        public void setEnableEndCloseCommunity(int enableEndCloseCommunity) {
            this.enableEndCloseCommunity = enableEndCloseCommunity;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public int getEnableCountdown() {
            return enableCountdown;
        }

        public void setEnableCountdown(int enableCountdown) {
            this.enableCountdown = enableCountdown;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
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

        public int getEnableLive() {
            return enableLive;
        }

        public void setEnableLive(int enableLive) {
            this.enableLive = enableLive;
        }

        public String getRecommendImage() {
            return recommendImage;
        }

        public void setRecommendImage(String recommendImage) {
            this.recommendImage = recommendImage;
        }

        public int getEnableCommunity() {
            return enableCommunity;
        }

        public void setEnableCommunity(int enableCommunity) {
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

        public int getIsUnstart() {
            return isUnstart;
        }

        public void setIsUnstart(int isUnstart) {
            this.isUnstart = isUnstart;
        }

        public int getIliveStatus() {
            return iliveStatus;
        }

        public void setIliveStatus(int iliveStatus) {
            this.iliveStatus = iliveStatus;
        }

        public int getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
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

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public List<?> getImageList() {
            // Returns the stored list itself rather than a copy, so changes made through it alter
            // this object.
            return imageList;
        }

        public void setImageList(List<?> imageList) {
            this.imageList = imageList;
        }
    }
}
