/*
 * Plain mutable holder for one grid entry, whose fields start at Java's defaults: null title, zero
 * image and type, and false selection.
 */
package com.garvavia.playvideo;

/**
 * 全屏播放器控制/分享/倍速格子的一项：标题、图标资源、类型、是否选中
 */
public class ControlBean {
    private String title;
    private int img;
    private int type;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
