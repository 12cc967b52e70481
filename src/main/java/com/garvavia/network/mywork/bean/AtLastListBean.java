package com.garvavia.network.mywork.bean;

import java.io.Serializable;

/**
 * One picture of a news photo gallery: image URL and caption (JSON keys picPath, desc).
 */
public class AtLastListBean implements Serializable {
    private String picPath;
    private String desc;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
