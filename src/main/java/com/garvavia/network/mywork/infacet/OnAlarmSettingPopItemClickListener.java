package com.garvavia.network.mywork.infacet;

/**
 * Item click of a single-list popup.
 */
public interface OnAlarmSettingPopItemClickListener {
    void onItemClick(int position);
}
