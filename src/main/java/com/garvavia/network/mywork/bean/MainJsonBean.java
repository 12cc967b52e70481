/*
 * Data holder for one content item, used both as an ORMLite table row and as a Java-serializable
 * object. Scalar fields marked @DatabaseField become columns named after their fields. The four
 * list fields (vodList, vodListBeans, playList, atlasList) have no annotation, so they exist only
 * on in-memory or serialized copies and come back null when a row is read from the table.
 * Accessors read and write fields directly, with no parsing, copying or validation, so callers
 * interpret flags, counts and URLs themselves.
 */
package com.garvavia.network.mywork.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no tableName given, ORMLite names the table after the class in lower case. No field,
 * including id, is declared id or generatedId, so id-based DAO calls such as queryForId, update
 * and deleteById are not available.
 */
@DatabaseTable
public class MainJsonBean implements Serializable {

    /**
     * vodList and vodListBeans are separate fields of the same type. Setting one leaves the other
     * untouched, so a reader must use whichever one its producer filled.
     */
    private List<VodListBean> vodList;// "vodList"字段

    /**
     * Declared as the concrete ArrayList, which is Serializable and holds Strings, so this field
     * never blocks serialization of the bean. The List-typed fields block it only if their runtime
     * list or element class is not Serializable.
     */
    private ArrayList<String> playList;

    private List<VodListBean> vodListBeans;

    /**
     * Stored in a column named cotent after the field's spelling. Renaming the field would stop it
     * matching rows that are already stored.
     */
    @DatabaseField
    private String cotent;
    
    @DatabaseField
    private String keyWords;// 关键字，用逗号分隔

    @DatabaseField
    private String xmlAttr;// xml 中的所有 attr 属性
    /**
     * 线程播放地址
     */
    @DatabaseField
    private String playpath;
    
    /**
     * 浏览时间
     */
    @DatabaseField
    private String browsingTime;
    
    
    /**
     * 记录json信息新闻类型
     */
    @DatabaseField
    private int newsobjType;
    
    /**
     * 分享链接
     */
    @DatabaseField
    private String newsurl;

    /**
     * 评论数目
     */
    @DatabaseField
    private int commnetNum;

    /**
     * 类型
     */
    @DatabaseField
    private String newsType;//对应jsonBean中的newstype字段

    /**
     * 收藏数
     */
    @DatabaseField
    private String collectNum;

    /**
     * 新闻的标题
     */
    @DatabaseField
    private String name;

    /**
     * 如果该参数不为空，则拿该 url 调用评论接口
     * 如果为空，则按旧的方式取文章 id并调用评论接口
     */
    @DatabaseField
    private String voteUrl;

    /**
     * Under the rule in this comment, both null and an empty string count as empty, so either
     * value hides the survey entry.
     */
    @DatabaseField
    private String researchUrl;//问卷调查地址 非空 显示调查入口，否则不显示

    /**
     * Seconds held as text, for example "90" for a minute and a half. A player that wants
     * milliseconds has to parse the text and multiply by 1000 (90000), and must handle null
     * because the value is optional.
     */
    @DatabaseField
    private String duration;//视频默认播放时长 非必需参数(以秒为单位的视频时长)
    
    /**
     * 子类型
     */
    @DatabaseField
    private int newSubType;
    
    @DatabaseField
    private String isBigPic;//jsonbean中的isBigPic字段，表示大图

    @DatabaseField
    private String formUrl;//专题表单地址 表单网络地址


    /**
     * 跳转地址
     * */
    @DatabaseField
    private String  jumpUrl;
    /**
     * 来源
     */
    @DatabaseField
    private String newsSource;

    @DatabaseField
    private String nodeType;

    /**
     * 栏目id
     */
    @DatabaseField
    private String id;
    /**
     * 图集
     */
    private List<AtLastListBean> atlasList;

    /**
     * 发布时间
     */
    @DatabaseField
    private String pubtime;

    /**
     * newsarg5
     */
    @DatabaseField
    private String newsArgs5;

    /**
     * 节目副标题
     */
    @DatabaseField
    private String subTitle;

    /**
     * newsarg4
     */
    @DatabaseField
    private String newsArgs4;

    /**
     * newsarg1
     */
    @DatabaseField
    private String newsArgs1;

    /**
     * newsarg0
     */
    @DatabaseField
    private String newsArgs0;

    /**
     * newsarg3
     */
    @DatabaseField
    private String newsArgs3;

    /**
     * newsarg2
     */
    @DatabaseField
    private String newsArgs2;

    /**
     * 节目时长 非必须参数
     * */
    @DatabaseField
    private String preTitle;

    /**
     * 点击数
     * */
    @DatabaseField
    private String clickCount;

    /**
     * 摘要
     * */
    @DatabaseField
    private String newsAbstract;

    /**
     * 新闻副标题 非必须参数
     * */
    @DatabaseField
    private String engname;

    /**
     * 作者
     * */
    @DatabaseField
    private String newsAuthor;

    /**
     * 来源 跟上面的来源好像是一样的
     * */
    @DatabaseField
    private String newsOwner;

    /**
     * 专题节点ID 节点id
     * */
    @DatabaseField
    private String nodeid;

    /**
     * 新闻属性 字典类型：头条，热点，区块,专辑点播，单个点播
     * */
    @DatabaseField
    private String newsAttr;

    /**
     * 新闻图
     * */
    @DatabaseField
    private String newsPic;


    /**
     * ORMLite builds rows through this no-arg constructor. It must stay if other constructors are
     * added, because declaring any constructor removes the implicit default one.
     */
    public MainJsonBean() {
    }

    /**
     * newSubType, newsobjType and commnetNum are primitive ints. A bean or row that never had one
     * of them set reads 0, which cannot be told apart from a real value of 0.
     */
    public int getNewSubType() {
        return newSubType;
    }

    public void setNewSubType(int newSubType) {
        this.newSubType = newSubType;
    }

    public String getBrowsingTime() {
        return browsingTime;
    }

    public void setBrowsingTime(String browsingTime) {
        this.browsingTime = browsingTime;
    }

    public int getNewsobjType() {
        return newsobjType;
    }

    public void setNewsobjType(int newsobjType) {
        this.newsobjType = newsobjType;
    }

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public List<VodListBean> getVodListBeans() {
        return vodListBeans;
    }

    public void setVodListBeans(List<VodListBean> vodListBeans) {
        this.vodListBeans = vodListBeans;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    public List<VodListBean> getVodList() {
        return vodList;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setVodList(List<VodListBean> vodList) {
        this.vodList = vodList;
    }

    public String getXmlAttr() {
        return xmlAttr;
    }

    public void setXmlAttr(String xmlAttr) {
        this.xmlAttr = xmlAttr;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsBigPic() {
        return isBigPic;
    }

    public void setIsBigPic(String isBigPic) {
        this.isBigPic = isBigPic;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getVoteUrl() {
        return voteUrl;
    }

    public ArrayList<String> getPlayList() {
        return playList;
    }

    public void setPlayList(ArrayList<String> playList) {
        this.playList = playList;
    }

    public void setVoteUrl(String voteUrl) {
        this.voteUrl = voteUrl;
    }

    public String getResearchUrl() {
        return researchUrl;
    }

    public void setResearchUrl(String researchUrl) {
        this.researchUrl = researchUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    /**
     * newsOwner and newsSource are separate columns filled independently. Nothing here copies one
     * into the other, so a value set in one stays absent from the other.
     */
    public String getNewsOwner() {
        return newsOwner;
    }

    public void setNewsOwner(String newsOwner) {
        this.newsOwner = newsOwner;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getNewsArgs5() {
        return newsArgs5;
    }

    public void setNewsArgs5(String newsArgs5) {
        this.newsArgs5 = newsArgs5;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNewsArgs4() {
        return newsArgs4;
    }

    public void setNewsArgs4(String newsArgs4) {
        this.newsArgs4 = newsArgs4;
    }

    public String getNewsArgs1() {
        return newsArgs1;
    }

    public void setNewsArgs1(String newsArgs1) {
        this.newsArgs1 = newsArgs1;
    }

    public String getNewsArgs0() {
        return newsArgs0;
    }

    public void setNewsArgs0(String newsArgs0) {
        this.newsArgs0 = newsArgs0;
    }

    /**
     * The comment count is an int that defaults to 0, while collectNum is a String that defaults
     * to null. So "no data" reads as 0 here but as null for the collect count.
     */
    public int getCommnetNum() {
        return commnetNum;
    }

    public void setCommnetNum(int commnetNum) {
        this.commnetNum = commnetNum;
    }

    public String getNewsArgs3() {
        return newsArgs3;
    }

    public void setNewsArgs3(String newsArgs3) {
        this.newsArgs3 = newsArgs3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsArgs2() {
        return newsArgs2;
    }

    public void setNewsArgs2(String newsArgs2) {
        this.newsArgs2 = newsArgs2;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<AtLastListBean> getAtlasList() {
        return atlasList;
    }

    public void setAtlasList(List<AtLastListBean> atlasList) {
        this.atlasList = atlasList;
    }

    /**
     * Returns the comma-joined text unchanged. Splitting is left to the caller: for example,
     * "a,b,c".split(",") yields three keywords.
     */
    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
