package com.garvavia.network.mywork.zhibo.bean;

/**
 * A programme entry in the list of one schedule day (DrugBean).
 */
public class DrugListBean {
}
