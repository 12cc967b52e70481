package com.garvavia.network.mywork.zhibo.bean;

import java.util.ArrayList;

/**
 * One day of the programme-schedule date column: title "M月d日", preTitle "yyyy/MM/dd",
 * subTitle "yyyy-MM-dd" (the date sent in the schedule URL) and that day's programmes.
 */
public class DrugBean {
    private String title;
    private String preTitle;
    private String subTitle;
    private ArrayList<DrugListBean> mList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setmList(ArrayList<DrugListBean> mList) {
        this.mList = mList;
    }
}
