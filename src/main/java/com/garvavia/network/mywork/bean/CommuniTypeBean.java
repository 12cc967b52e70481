package com.garvavia.network.mywork.bean;

import java.io.Serializable;

/**
 * Category of a column (nested "type" object): JSON keys ID and name.
 */
public class CommuniTypeBean implements Serializable {
    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
