/*
 * Plain holder for one splash advert read from the advert reply, with getters and setters and no
 * checks.
 */
package com.garvavia.network.mywork.bean;

import java.util.List;

/**
 * Splash advert: name, click URL (adUrl), countdown seconds (adDun), closable flag (adCanClose,
 * 1 = closable) and its images (pic).
 */
public class AdversBean {
    private String name;
    private String adUrl;
    /**
     * An int, so a value never set reads as 0 seconds.
     */
    private int adDun;
    /**
     * Only 1 means closable; the int default 0, which an unset field keeps, is the not-closable
     * case.
     */
    private int adCanClose;
    private List<PicBean> pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getAdDun() {
        return adDun;
    }

    public void setAdDun(int adDun) {
        this.adDun = adDun;
    }

    public int getAdCanClose() {
        return adCanClose;
    }

    public void setAdCanClose(int adCanClose) {
        this.adCanClose = adCanClose;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }
}
