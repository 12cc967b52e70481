package com.garvavia.network.mywork.bean;

/**
 * One splash advert image (JSON key url).
 */
public class PicBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
