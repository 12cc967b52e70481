/*
 * Holds one column built by FirstXmlParser. address starts as an empty list, and callers fill it
 * through getAddress because it has no setter.
 */
package com.garvavia.network.mywork.mine.baoliao;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目XML中的一个栏目：attr（栏目属性编号）、name、address（地址列表）
 */
public class ListTitleBean {
    private String attr;
    private String name;
    private List<String> address = new ArrayList<String>();

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAddress() {
        return address;
    }
}
