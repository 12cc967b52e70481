package com.garvavia.network.mywork.download.downloadbean;

/**
 * A download group: the parent column (id and name) of finished downloads.
 */
public class DownLoadParentBean {
    private String parentId;
    private String parentName;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
