/*
 * Serializable holder for one submitted report. Every field is a string that stays null until its
 * setter runs, except list, which holds the attachment paths.
 */
package com.garvavia.network.mywork.mine.baoliao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条爆料稿件：作者、联系电话、标题、地点、内容和附件路径
 */
public class RSSBean implements Serializable {
    private String author;
    private String name;
    private String tel;
    private String title;
    private String address;
    private String content;
    /**
     * Declared as ArrayList rather than List so that the field type is itself Serializable. It
     * stays null until setList is called.
     */
    private ArrayList<String> list;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getList() {
        return list;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it are visible through
     * the bean.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
