/*
 * Callbacks an adapter uses to report follow and unfollow clicks on a community entry, and to ask
 * its host to refresh the followed and follower lists.
 */
package com.garvavia.network.mywork.dianbo.infacedianbo;

import com.garvavia.network.mywork.bean.CommunityListBean;

public interface GuanZhuAdapterCallbackInterface {
    /**
     * 点击添加关注回调
     * @param communityListBean 社区粉丝list
     */
    void setAddGuanzhuCallBack(CommunityListBean communityListBean);
    /**
     * 点击取消关注回调
     * @param communityListBean 社区粉丝list
     */
    void setCanncelGuanZhuCallBack(CommunityListBean communityListBean);

    /**
     * 刷新关注的和粉丝的list
     */
    void setRefreshUICallback();

}
