package com.garvavia.network.mywork.guide;

import java.util.List;

/**
 * Region list; each DataBean is one province or region, named as the place page shows it.
 */
public class CityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
