/*
 * Holds one community-list entry as plain strings plus one nested object, and serves both as an
 * ORMLite table row and as a Java-serializable object. ORMLite maps each @DatabaseField to a
 * column named after its field and restores rows through the implicit no-arg constructor, so
 * renaming a field loses the data stored under the old column name. The type field has no
 * annotation, so it exists only on in-memory or serialized copies. Getters and setters pass values
 * straight through and leave parsing and null handling to callers.
 */
package com.garvavia.network.mywork.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 社区化后台返回bean 实体类
 */
@DatabaseTable
public class CommunityListBean implements Serializable {

    /**
     * With no tableName on the class annotation, ORMLite names the table after the class in lower
     * case. No field here is marked as id, so id-based DAO calls such as queryForId, update and
     * deleteById cannot be used on this table.
     */
    @DatabaseField
    private String closeCommunity; //社区栏目 跳转标志位
    @DatabaseField
    private String community;//社区栏目 标志位
    @DatabaseField
    private String channelID;//节目Id
    /**
     * Kept as text rather than boolean, so a null or any unexpected word is passed through
     * untouched and callers decide how to treat it.
     */
    @DatabaseField
    private String needCheck;//是否需要评论 true 需要设计栏目评论id  false 不需要
    @DatabaseField
    private String stationId;//电台id
    @DatabaseField
    private String channelRate;//FM频率
    @DatabaseField
    private String audioCount;//点播专辑
    @DatabaseField
    private String latestContent;//最新内容
    @DatabaseField
    private String actor;// 主播名
    @DatabaseField
    private String nodePic;//视频横版封面图。
    @DatabaseField
    private String nodePic2;//视频竖版封面图。
    @DatabaseField
    private String nodeID;
    /**
     * Counts such as this one, audioCount and BBSFavCount are stored as text.
     * Integer.parseInt("1200") gives 1200, but the same call throws NumberFormatException on null
     * or on any text that is not digits.
     */
    @DatabaseField
    private String playCount;//节目播放量
    @DatabaseField
    private String BBSURL;//bbs 视频跳转地址
    @DatabaseField
    private String name;
    @DatabaseField
    private String shareUrl;//分享的url
    @DatabaseField
    private String BBSID;//bbs 专辑id
    @DatabaseField
    private String download;//下载地址
    @DatabaseField
    private String BBSFavCount;//收藏数
    @DatabaseField
    private String channelDes;//描述
    @DatabaseField
    private String channelName;//名字
    @DatabaseField
    private String demandType;//是否是点播类型--  点播类型唯一标识
    @DatabaseField
    private String isLive;//是否直播    true为直播  false不是直播
    @DatabaseField
    private String liveUrl;// 是 直播播放地址
    private CommuniTypeBean type;

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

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
     * Returns the object the bean holds, not a copy, so changes made through it show up in this
     * bean.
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
     * description : 是否已经开播了，true算直播中，false或字段不存在算非开播状态
     */
    public String getIsLive() {
        // Returns the raw text, so "true".equals(getIsLive()) is false both for "false" and for a
        // missing (null) value, with no separate null check needed.
        return isLive;
    }

    /**
     * Stores the text exactly as given, with no trimming or case change.
     */
    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }
}
