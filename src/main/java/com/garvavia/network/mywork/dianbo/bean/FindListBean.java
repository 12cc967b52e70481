/*
 * Holds one list entry (channel names, node and forum ids, pictures, counts, live and share links)
 * as an ORMLite-mapped row. Every field is a String, including counts such as playCount and
 * flag-like values such as isLive or needCheck, so callers must parse them and handle null or
 * non-numeric text themselves. The getters and setters only read and write the fields, with no
 * checks or conversion. The one field that is not a column, type, has to be set again in code
 * after a row is read.
 */
package com.garvavia.network.mywork.dianbo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvavia.network.mywork.bean.CommuniTypeBean;

import java.io.Serializable;

/**
 * With no tableName given, ORMLite names the table after the class in lower case, and each column
 * after its Java field name. Renaming a field renames its column and breaks existing databases and
 * any raw SQL that uses the old name.
 */
@DatabaseTable
public class FindListBean implements Serializable {
    /**
     * No field here is marked id, so ORMLite's id-based DAO calls such as update, delete or
     * queryForId cannot be used on this table. Rows have to be found or removed with column
     * queries or raw SQL.
     */
    @DatabaseField
    private String BBSFavCount;
    @DatabaseField
    private String channelName;
    @DatabaseField
    private String download;
    @DatabaseField
    private String nodePic2;
    @DatabaseField
    private String audioCount;
    @DatabaseField
    private String latestContent;
    @DatabaseField
    private String actor;
    @DatabaseField
    private String nodeID;
    @DatabaseField
    private String nodePic;
    /**
     * This is a String, so sorting on it as a column compares text, not numbers: "9" sorts after
     * "10".
     */
    @DatabaseField
    private String playCount;
    @DatabaseField
    private String needCheck;
    @DatabaseField
    private String BBSURL;
    @DatabaseField
    private String name;
    @DatabaseField
    private String shareUrl;
    @DatabaseField
    private String channelID;
    @DatabaseField
    private String channelDes;
    @DatabaseField
    private String community;
    @DatabaseField
    private String liveUrl;
    @DatabaseField
    private String isLive;
    @DatabaseField
    private String channelRate;
    @DatabaseField
    private String BBSID;
    @DatabaseField
    private String stationId;
    @DatabaseField
    private String closeCommunity;

    
    private CommuniTypeBean type;

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public String getBBSFavCount() {
        return BBSFavCount;
    }

    public void setBBSFavCount(String BBSFavCount) {
        this.BBSFavCount = BBSFavCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getNodePic2() {
        return nodePic2;
    }

    public void setNodePic2(String nodePic2) {
        this.nodePic2 = nodePic2;
    }

    public String getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(String audioCount) {
        this.audioCount = audioCount;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCloseCommunity() {
        return closeCommunity;
    }

    public void setCloseCommunity(String closeCommunity) {
        this.closeCommunity = closeCommunity;
    }

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getChannelRate() {
        return channelRate;
    }

    public void setChannelRate(String channelRate) {
        this.channelRate = channelRate;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getBBSURL() {
        return BBSURL;
    }

    public void setBBSURL(String BBSURL) {
        this.BBSURL = BBSURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBBSID() {
        return BBSID;
    }

    public void setBBSID(String BBSID) {
        this.BBSID = BBSID;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * Returns only what was set in memory. It is never read from the database.
     */
    public CommuniTypeBean getType() {
        return type;
    }

    public void setType(CommuniTypeBean type) {
        this.type = type;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * Returns the raw string as stored, not a boolean. Callers decide which text means live.
     */
    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }
}
