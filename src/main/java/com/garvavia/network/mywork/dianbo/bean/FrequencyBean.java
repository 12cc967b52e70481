/*
 * Holds a plain in-memory description of a channel: names in three forms, up to three pictures, a
 * play URL, a share URL and a rate name. It also carries three boolean flags that track play
 * state. It is Serializable but has no ORM annotations, so it is never persisted by the DAO
 * classes. Every accessor reads or writes its field directly.
 */
package com.garvavia.network.mywork.dianbo.bean;

import java.io.Serializable;

public class FrequencyBean implements Serializable {
	private String name;
	private String fullName;
	private String shortName;
	private String channelID;
	private String channelPic;
	private String channelPic2;
	private String channelPic3;
	private String playCount;
	private String playUrl;
	private String shareURL;
	private String rateName;
	/**
	 * The booleans default to false on a new instance, so a bean counts as not playing until
	 * setPlay(true) is called.
	 */
	private boolean isPlay;
	private boolean isHuifang;
	private boolean isHuifangPlay;
	/**
	 * The accessors drop the "is" prefix (isHuifang/setHuifang), so reflective bean tools see the
	 * property as "huifang", not "isHuifang". Any JSON or bean mapping has to use those names.
	 */
	public boolean isHuifang() {
		return isHuifang;
	}
	public void setHuifang(boolean isHuifang) {
		this.isHuifang = isHuifang;
	}
	public boolean isHuifangPlay() {
		return isHuifangPlay;
	}
	public void setHuifangPlay(boolean isHuifangPlay) {
		this.isHuifangPlay = isHuifangPlay;
	}
	public String getShareURL() {
		return shareURL;
	}
	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getChannelPic3() {
		return channelPic3;
	}
	public void setChannelPic3(String channelPic3) {
		this.channelPic3 = channelPic3;
	}
	public String getPlayCount() {
		return playCount;
	}
	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}
	public String getChannelPic() {
		return channelPic;
	}
	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}
	public String getChannelPic2() {
		return channelPic2;
	}
	public void setChannelPic2(String channelPic2) {
		this.channelPic2 = channelPic2;
	}
	public String getChannelID() {
		return channelID;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getRateName() {
		return rateName;
	}
	public void setRateName(String rateName) {
		this.rateName = rateName;
	}
	/**
	 * Reads the isPlay flag. Its matching setter is setPlay, so the bean property name is "play".
	 */
	public boolean isPlay() {
		return isPlay;
	}
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
}
