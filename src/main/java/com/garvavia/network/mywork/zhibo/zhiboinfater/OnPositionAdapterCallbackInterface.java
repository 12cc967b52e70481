/*
 * Callback through which an adapter hands back a chosen program bean together with its position in
 * the adapter.
 */
package com.garvavia.network.mywork.zhibo.zhiboinfater;

import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;

public interface OnPositionAdapterCallbackInterface {
    /**
     * 返回适配器中该项的节目bean及其位置
     */
    void setOnPositionCallBack(RadioStationProgramBean programBean, int position);
}
