/*
 * Callback pair that pushes one LiveChatBean into either the watching screen or the image-and-text
 * live screen.
 */
package com.garvavia.network.mywork.zhibo.zhiboinfater;

import com.garvavia.network.mywork.zhibo.bean.LiveChatBean;

/**
 * 将直播数据绑定到直播界面上
 *
 */
public interface LiveSetDataInterface {
    void setLookWatchingActivity(LiveChatBean liveBean);

    void setImageTextLiveActivity(LiveChatBean liveChatBean);

}
