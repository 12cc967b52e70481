package com.garvavia.network.mywork.infacet;

/**
 * Item clicks of the date (left) and programme (right) lists of the programme popup.
 */
public interface OnAlarmJIemuPopItemClickListener {
    void onLeftItemClick(int position);

    void onRightItemClick(int position);
}
