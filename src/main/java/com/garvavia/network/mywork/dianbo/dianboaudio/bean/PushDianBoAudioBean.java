/*
 * Describes one pushed audio item for ORMLite to store as a table row, and for Java serialization
 * to pass around. Scalar fields become their own columns. The nested NodeInfoBean is written into
 * a single column as a serialized blob, and TypeBean is carried inside that blob. The lists
 * atlasList and vodList have no column annotation, so they exist only in memory and in
 * Java-serialized copies, never in the table. Each accessor reads or writes its field directly
 * with no checks.
 */
package com.garvavia.network.mywork.dianbo.dianboaudio.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * No tableName is given, so ORMLite derives the table name from the class name, and renaming the
 * class points it at a different table. Serializable is implemented without a serialVersionUID, so
 * Java computes one from the class shape. Adding, removing or retyping fields makes previously
 * serialized copies fail to deserialize.
 */
@DatabaseTable
public class PushDianBoAudioBean implements Serializable {


    /**
     * The counters are primitive ints, so a row or object that never set them reads as 0 rather
     * than null, and "no value" cannot be told apart from zero.
     */
    @DatabaseField private int clickCount;
    @DatabaseField private int collectNum;
    /**
     * ORMLite uses each field name as its column name when none is given. Renaming commnetNum,
     * cotent or any other field here renames the column and leaves existing data in the old one.
     */
    @DatabaseField private int commnetNum;
    @DatabaseField private String cotent;
    @DatabaseField private String engname;
    @DatabaseField private String formUrl;
    /**
     * Neither id nor any other field is marked id or generatedId, so ORMLite sees no primary key
     * for this table. id is stored as an ordinary integer column and may repeat across rows.
     */
    @DatabaseField private int id;
    /**
     * Kept as an int here, while VodBean keeps its isCollect as a String, so the two cannot be
     * compared or copied without conversion.
     */
    @DatabaseField private int isCollect;
    @DatabaseField private String name;
    @DatabaseField private String newsAbstract;
    /**
     * newsArgs0 through newsArgs5 are six independent string columns with no shared structure;
     * adding a seventh means a new field and a new column.
     */
    @DatabaseField private String newsArgs0;
    @DatabaseField private String newsArgs1;
    @DatabaseField private String newsArgs2;
    @DatabaseField private String newsArgs3;
    @DatabaseField private String newsArgs4;
    @DatabaseField private String newsArgs5;
    @DatabaseField private String newsAttr;
    @DatabaseField private String newsAuthor;
    @DatabaseField private String newsOwner;
    @DatabaseField private String newsPic;
    @DatabaseField private String newsSource;
    @DatabaseField private String newsurl;
    /**
     * DataType.SERIALIZABLE makes ORMLite write the whole NodeInfoBean, including its nested
     * TypeBean, as one byte column. Every class reachable from it must stay Serializable, or
     * storing a row fails.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE) private NodeInfoBean nodeInfo;
    @DatabaseField private String nodeid;
    @DatabaseField private String preTitle;
    @DatabaseField private String pubtime;
    @DatabaseField private String researchUrl;
    @DatabaseField private String subTitle;


    /**
     * Stored under the column name voteUr, exactly as the field is spelled.
     */
    @DatabaseField private String voteUr;

    private List<?> atlasList;
    /**
     * Also not a column, so it is null after loading from the database. It is still included when
     * the object itself is Java-serialized, because it is not transient.
     */
    private List<VodListBean> vodList;


    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCommnetNum() {
        return commnetNum;
    }

    public void setCommnetNum(int commnetNum) {
        this.commnetNum = commnetNum;
    }

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    /**
     * Returns the stored integer as-is; 0 when never set, since the field is primitive.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public String getNewsArgs0() {
        return newsArgs0;
    }

    public void setNewsArgs0(String newsArgs0) {
        this.newsArgs0 = newsArgs0;
    }

    public String getNewsArgs1() {
        return newsArgs1;
    }

    public void setNewsArgs1(String newsArgs1) {
        this.newsArgs1 = newsArgs1;
    }

    public String getNewsArgs2() {
        return newsArgs2;
    }

    public void setNewsArgs2(String newsArgs2) {
        this.newsArgs2 = newsArgs2;
    }

    public String getNewsArgs3() {
        return newsArgs3;
    }

    public void setNewsArgs3(String newsArgs3) {
        this.newsArgs3 = newsArgs3;
    }

    public String getNewsArgs4() {
        return newsArgs4;
    }

    public void setNewsArgs4(String newsArgs4) {
        this.newsArgs4 = newsArgs4;
    }

    public String getNewsArgs5() {
        return newsArgs5;
    }

    public void setNewsArgs5(String newsArgs5) {
        this.newsArgs5 = newsArgs5;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public String getNewsOwner() {
        return newsOwner;
    }

    public void setNewsOwner(String newsOwner) {
        this.newsOwner = newsOwner;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    /**
     * Returns null when no node info was set or the stored blob column was null.
     */
    public NodeInfoBean getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeInfoBean nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getResearchUrl() {
        return researchUrl;
    }

    public void setResearchUrl(String researchUrl) {
        this.researchUrl = researchUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getVoteUr() {
        return voteUr;
    }

    public void setVoteUr(String voteUr) {
        this.voteUr = voteUr;
    }

    /**
     * Elements are untyped, so the caller decides what they are and must cast each one.
     */
    public List<?> getAtlasList() {
        return atlasList;
    }

    public void setAtlasList(List<?> atlasList) {
        this.atlasList = atlasList;
    }

    public List<VodListBean> getVodList() {
        return vodList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are seen
     * through getVodList.
     */
    public void setVodList(List<VodListBean> vodList) {
        this.vodList = vodList;
    }

    /**
     * Annotated as a table, but inside PushDianBoAudioBean it is written as a serialized blob. Its
     * field annotations therefore only take effect if a DAO or table is created for this class on
     * its own.
     */
    @DatabaseTable
    public static class NodeInfoBean implements Serializable {
        /**
         * The upper-case BBS field names are used verbatim as column names and as Java
         * serialization field names.
         */
        @DatabaseField private String BBSFavCount;
        @DatabaseField private String BBSID;
        @DatabaseField private String BBSURL;
        @DatabaseField private String actor;
        /**
         * Counts such as audioCount, playCount and BBSFavCount are kept as strings, so numeric use
         * needs parsing by the caller, and the parse may fail on non-numeric text.
         */
        @DatabaseField private String audioCount;
        @DatabaseField private String channelDes;
        @DatabaseField private String channelID;
        @DatabaseField private String channelName;
        @DatabaseField private String channelRate;
        @DatabaseField private String community;
        @DatabaseField private String download;
        @DatabaseField private String isLive;
        /**
         * isNotice is the only int in this class and reads as 0 when unset, while the similar
         * isLive is a String that reads as null.
         */
        @DatabaseField private int isNotice;
        @DatabaseField private String latestContent;
        @DatabaseField private String liveUrl;
        @DatabaseField private String name;
        @DatabaseField private String needCheck;
        @DatabaseField private String nodeID;
        @DatabaseField private String nodePic;
        @DatabaseField private String nodePic2;
        @DatabaseField private String playCount;
        @DatabaseField private String shareUrl;
        @DatabaseField private String stationId;
        /**
         * Nested serialized blob. When NodeInfoBean is itself stored as a blob, TypeBean travels
         * inside that same byte array through plain Java serialization.
         */
        @DatabaseField(dataType = DataType.SERIALIZABLE) private TypeBean type;

        public String getBBSFavCount() {
            return BBSFavCount;
        }

        /**
         * The parameter name differs in case from the field, so the assignment needs no this
         * qualifier.
         */
        public void setBBSFavCount(String bBSFavCount) {
            BBSFavCount = bBSFavCount;
        }

        public String getBBSID() {
            return BBSID;
        }

        public void setBBSID(String bBSID) {
            BBSID = bBSID;
        }

        public String getBBSURL() {
            return BBSURL;
        }

        public void setBBSURL(String bBSURL) {
            BBSURL = bBSURL;
        }

        public String getActor() {
            return actor;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public String getAudioCount() {
            return audioCount;
        }

        public void setAudioCount(String audioCount) {
            this.audioCount = audioCount;
        }

        public String getChannelDes() {
            return channelDes;
        }

        public void setChannelDes(String channelDes) {
            this.channelDes = channelDes;
        }

        public String getChannelID() {
            return channelID;
        }

        public void setChannelID(String channelID) {
            this.channelID = channelID;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelRate() {
            return channelRate;
        }

        public void setChannelRate(String channelRate) {
            this.channelRate = channelRate;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getIsLive() {
            return isLive;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        /**
         * Same plain read and write as the other accessors, written on one line each.
         */
        public int getIsNotice() { return isNotice; }

        public void setIsNotice(int isNotice) { this.isNotice = isNotice; }

        public String getLatestContent() {
            return latestContent;
        }

        public void setLatestContent(String latestContent) {
            this.latestContent = latestContent;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNeedCheck() {
            return needCheck;
        }

        public void setNeedCheck(String needCheck) {
            this.needCheck = needCheck;
        }

        public String getNodeID() {
            return nodeID;
        }

        public void setNodeID(String nodeID) {
            this.nodeID = nodeID;
        }

        public String getNodePic() {
            return nodePic;
        }

        public void setNodePic(String nodePic) {
            this.nodePic = nodePic;
        }

        public String getNodePic2() {
            return nodePic2;
        }

        public void setNodePic2(String nodePic2) {
            this.nodePic2 = nodePic2;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        /**
         * Has no ORMLite annotations, so it is never a table of its own and is persisted only
         * inside a serialized NodeInfoBean. For that reason it must remain Serializable.
         */
        public static class TypeBean implements Serializable {
            private String ID;
            private String name;

            public String getID() {
                return ID;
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
        }
    }

    /**
     * Describes one entry of vodList. Since vodList is not a column, instances reach storage only
     * if saved through their own DAO or carried in a Java-serialized parent.
     */
    @DatabaseTable
    public static class VodListBean implements Serializable {
        @DatabaseField private String downloadUrl;
        @DatabaseField private String dun;
        /**
         * fileType and type are separate int columns, each defaulting to 0 when unset.
         */
        @DatabaseField private int fileType;
        @DatabaseField private String size;
        @DatabaseField private String title;
        @DatabaseField private int type;
        @DatabaseField private String url;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getDun() {
            return dun;
        }

        public void setDun(String dun) {
            this.dun = dun;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Stores the given url without checking it, so null or empty values pass through
         * unchanged.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
