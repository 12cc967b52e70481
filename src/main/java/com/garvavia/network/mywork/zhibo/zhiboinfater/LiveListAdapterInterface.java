/*
 * Callback that tells a live-list adapter whether to animate its items.
 */
package com.garvavia.network.mywork.zhibo.zhiboinfater;

public interface LiveListAdapterInterface {
    void setAnimotion(boolean animotion);
}
