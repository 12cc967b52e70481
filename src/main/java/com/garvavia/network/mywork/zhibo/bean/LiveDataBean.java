package com.garvavia.network.mywork.zhibo.bean;

/**
 * A live programme card: icon (drawable resource id), title, time, desc (the host) and type.
 */
public class LiveDataBean {
    private int icon;
    private String title;
    private String time;
    private String desc;
    private String type;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }
}
