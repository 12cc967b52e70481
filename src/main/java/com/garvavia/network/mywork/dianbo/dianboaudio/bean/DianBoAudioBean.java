/*
 * Holds the header of a node's audio list from ORMLite-mapped columns: node picture, count, page
 * size, share URL, node id and live value. It also holds a vod list that is kept in memory only.
 * The counts and page size are Strings, so callers parse them. The accessors read and write fields
 * directly, with no checks.
 */
package com.garvavia.network.mywork.dianbo.dianboaudio.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * The default table name is the lower-case class name, and each column takes its field's name. No
 * id field is declared, so ORMLite's id-based update and delete do not work on this table.
 */
@DatabaseTable
public class DianBoAudioBean implements Serializable{

    @DatabaseField
    private String nodePic;
    @DatabaseField
    private String vodCount;
    @DatabaseField
    private String pageSize;
    @DatabaseField
    private String shareUrl;
    @DatabaseField
    private String nodeID;
    @DatabaseField
    private String live;

    /**
     * This list is not a column, so a bean read back from the database has a null vod, and the
     * VodBean entries must be stored through their own DAO. Serializing this bean also serializes
     * the list.
     */
    private List<VodBean> vod;

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getVodCount() {
		return vodCount;
	}

	public void setVodCount(String vodCount) {
		this.vodCount = vodCount;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public String getNodePic() {
		return nodePic;
	}

	public void setNodePic(String nodePic) {
		this.nodePic = nodePic;
	}

	/**
	 * Returns the list itself, not a copy, so callers that change it change this bean's contents.
	 */
	public List<VodBean> getVod() {
		return vod;
	}

	public void setVod(List<VodBean> vod) {
		this.vod = vod;
	}
}
