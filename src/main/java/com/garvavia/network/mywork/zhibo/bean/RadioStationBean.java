package com.garvavia.network.mywork.zhibo.bean;

/**
 * A radio station of the station lists.
 */
public class RadioStationBean {
}
