/*
 * A plain data holder for one image-text live message. It is filled field by field through
 * setters, and every value is kept as a string.
 */
package com.garvavia.network.mywork.zhibo.bean;

/**
 * One image-text live message: sender name, time, text and type ("0"/"1").
 */
public class ImageTextLiveBean {
    private String name;
    private String time;
    private String content;
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
