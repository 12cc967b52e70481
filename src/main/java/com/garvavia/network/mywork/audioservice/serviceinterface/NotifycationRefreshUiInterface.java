/*
 * Callback contract for refreshing UI from the notification bar, keyed by a list position.
 */
package com.garvavia.network.mywork.audioservice.serviceinterface;

/**
 * 通知栏 刷新UI
 * */
public interface NotifycationRefreshUiInterface {

    public void setDemondPlayData(int position);

    public void setAnimotion(boolean isPlaying, int position);
}
