/*
 * Data holder for one recommended entry, stored by ORMLite as a table row and also
 * Java-serializable. Its string fields map to columns named after the fields, while the nested
 * ArticleBean is written as one serialized blob column in the same row.
 */
package com.garvavia.network.mywork.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推荐数据
 * */
@DatabaseTable
public class PushRecommendBean implements Serializable{
    /**
     * Named ID but not marked as the ORMLite id, so the table has no id column and id-based DAO
     * calls are unavailable.
     */
    @DatabaseField
    private String ID;
    @DatabaseField
    private String URL;
    @DatabaseField
    private String pic;
    @DatabaseField
    private String node_name;
    @DatabaseField
    private String pic2;
    @DatabaseField
    private String title;
    /**
     * The kind code is text, so callers compare strings: "1".equals(getType()) matches, but no int
     * 1 ever equals it.
     */
    @DatabaseField
    private String type;//0:栏目  1:节目  2：专辑  3：web  4：专题
    /**
     * DataType.SERIALIZABLE makes ORMLite store the whole ArticleBean as Java-serialized bytes in
     * this column. Changing ArticleBean's fields changes its derived serialVersionUID, so rows
     * written before the change fail to deserialize.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArticleBean article;

    /**
     * Static, so instances hold no reference to an enclosing PushRecommendBean and can be
     * serialized on their own.
     */
    public static class ArticleBean implements Serializable {
        private String newsArg3;
        private String newsAttr;

        public String getNewsArg3() {
            return newsArg3;
        }

        public void setNewsArg3(String newsArg3) {
            this.newsArg3 = newsArg3;
        }

        public String getNewsAttr() {
            return newsAttr;
        }

        public void setNewsAttr(String newsAttr) {
            this.newsAttr = newsAttr;
        }
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
