/*
 * Serializable data for one menu group: its name, sort key and id as strings, plus the menus shown
 * in its grid.
 */
package com.garvavia.network.mywork.fuwu;

import java.io.Serializable;
import java.util.List;

/**
 * 类功能描述:生活服务bean
 */
public class FuwuBean implements Serializable{
    private String menuTypeName;//二级菜单名称
    private String menuTypeSort;//二级菜单排序
    private String menuTypeId;//二级菜单ID
    /**
     * Must be set before the group is shown, because the grid adapter calls size() and get() on
     * this list.
     */
    private List<FuwuChildBean> menus;

    public String getMenuTypeName() {
        return menuTypeName;
    }

    public void setMenuTypeName(String menuTypeName) {
        this.menuTypeName = menuTypeName;
    }

    public String getMenuTypeSort() {
        return menuTypeSort;
    }

    public void setMenuTypeSort(String menuTypeSort) {
        this.menuTypeSort = menuTypeSort;
    }

    public String getMenuTypeId() {
        return menuTypeId;
    }

    public void setMenuTypeId(String menuTypeId) {
        this.menuTypeId = menuTypeId;
    }

    public List<FuwuChildBean> getMenus() {
        return menus;
    }

    public void setMenus(List<FuwuChildBean> menus) {
        this.menus = menus;
    }
}
