package com.garvavia.network.mywork.zhibo.bean;

/**
 * A file attached to a report: name, path and type ("1" mp4, "2" mp3, "3" image).
 */
public class ManuscriptBean {
    private String name;
    private String path;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
