/*
 * A plain Serializable holder of three strings with getters and setters, so an Intent or Bundle
 * can carry a whole shortcut.
 */
package com.garvavia.network.mywork.fuwu;

import java.io.Serializable;

/**
 * One service shortcut of a service category: name, web page and icon.
 */
public class FuwuChildBean implements Serializable {
    private String name;
    /**
     * menuUrl and menuPic are stored as given; nothing here checks or completes them.
     */
    private String menuUrl;
    private String menuPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getMenuPic() {
        return menuPic;
    }

    public void setMenuPic(String menuPic) {
        this.menuPic = menuPic;
    }
}
