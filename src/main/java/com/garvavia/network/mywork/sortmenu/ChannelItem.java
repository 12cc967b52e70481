package com.garvavia.network.mywork.sortmenu;

/**
 * 栏目: one home column as stored by ChannelManage. selected is 1 for "my columns" and 0 for
 * "more columns"; orderId is the place in its list. theold is only a marker used while merging.
 */
public class ChannelItem {
    public Integer id;
    public String name;
    private int orderId;
    private int selected;
    private int newItem;
    private boolean theold;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setNewItem(int newItem) {
        this.newItem = newItem;
    }

    public boolean isTheold() {
        return theold;
    }

    public void setTheold(boolean theold) {
        this.theold = theold;
    }
}
