/*
 * Describes one on-demand audio file for ORMLite to store as a table row and for Java
 * serialization to carry. Every field is a String column named after its field, and each accessor
 * reads or writes it directly with no checks or conversion.
 */
package com.garvavia.network.mywork.dianbo.dianboaudio.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class VodBean implements Serializable {
    /**
     * Putting the annotation on its own line has the same effect as the one-line form used for the
     * fields below.
     */
    @DatabaseField
    private String downURL;
    @DatabaseField private String dun;
    @DatabaseField private String fileID;
    @DatabaseField private String fileSize;
    @DatabaseField private String name;
    /**
     * Play counts and file sizes are strings, so any arithmetic needs parsing by the caller.
     */
    @DatabaseField private String playCount;
    @DatabaseField private String playURL;
    @DatabaseField private String vodPic;
    @DatabaseField private String pubTime;
    @DatabaseField private String newsurl;
    @DatabaseField private String nodePic;

    //是否收藏
    @DatabaseField private String isCollect;

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDun() {
        return dun;
    }

    public void setDun(String dun) {
        this.dun = dun;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getDownURL() {
        return downURL;
    }

    public void setDownURL(String downURL) {
        this.downURL = downURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    /**
     * Returns a String, unlike the int isCollect in PushDianBoAudioBean. It is null when never
     * set, so a check for "collected" must compare text and handle null.
     */
    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
