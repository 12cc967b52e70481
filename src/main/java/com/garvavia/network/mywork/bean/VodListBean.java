package com.garvavia.network.mywork.bean;

import java.io.Serializable;

/**
 * One video rendition of a news item (JSON key url = play URL).
 */
public class VodListBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
