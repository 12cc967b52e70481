/*
 * Carries one home recommendation between the reply parser and the screens: every value, ids and
 * dates included, is kept as a String with no parsing or checks, and the class is Serializable so
 * an instance can travel in an Intent extra or a Bundle.
 */
package com.garvavia.network.mywork.bean;

import java.io.Serializable;

/**
 * Home recommendation item (manualList of the home reply); keys as the properties.
 */
public class RecommendBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and an instance serialized before such a change can no
     * longer be read after it.
     */
    private String id;
    private String title;
    private String name;
    /**
     * pic through pic4 give room for up to four images per item; Configs notes that a relative
     * image path is appended to Base_Url.
     */
    private String pic;
    private String pic2;
    private String pic3;
    private String pic4;
    private String url;
    private String type;
    private String newsType;
    private String newsAttr;
    private String newsArg3;
    private String newsSubTitle;
    /**
     * Kept as the text the reply sent; nothing here parses or formats the date.
     */
    private String createDate;
    private String attr;
    /**
     * node_id and node_name keep their underscores; renaming them to camel case would stop them
     * matching the reply keys, since those keys equal the property names.
     */
    private String node_id;
    private String node_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    public String getNewsArg3() {
        return newsArg3;
    }

    public void setNewsArg3(String newsArg3) {
        this.newsArg3 = newsArg3;
    }

    public String getNewsSubTitle() {
        return newsSubTitle;
    }

    public void setNewsSubTitle(String newsSubTitle) {
        this.newsSubTitle = newsSubTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }
}
