/*
 * Checks that a user's actions across the app show up in the my page's lists: a news item read,
 * collected and commented, and followed, collected and reserved programmes. Both tests log in
 * through Mine.myPage and act as userId 1.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.zhibo.ZhiboDetailActivityTest.day;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Test
    public void newsReadCollectedAndCommentedShowsInMyLists() {
        Phone phone = Mine.myPage().click("img_back");
        // Opening the item also puts it in the browsing history checked later.
        phone.click("本周交通出行提示").click("iv_shoucang").click("rl_comments");
        phone.type("et_sendmessage", "路况提示很及时").click("comment_send").back();

        phone.click("tv_maintitle").click("我的收藏");
        assertTrue(phone.shows("本周交通出行提示"));
        phone.back().click("浏览历史");
        assertTrue(phone.shows("本周交通出行提示"));
        phone.back().click("我的评论");
        assertTrue(phone.shows("路况提示很及时") && phone.shows("原文：本周交通出行提示"));
        phone.click("tv_url");
        assertTrue(phone.top() instanceof ShowNewsDetailsActivity);
        // The server's list of this user's comments also holds the new one.
        assertTrue(Phone.server("/api/comment/mine?userId=1&size=20&type=6").contains("路况提示很及时"));
    }

    @Test
    public void followedCollectedAndReservedShowInMyLists() {
        Phone phone = Mine.myPage().click("img_back");
        phone.click("点播").click("iv_follow");
        phone.click("广播").waitMs(500).click("新闻早班车").click("更多").click("iv_shoucang").back();
        phone.click("拍客").waitMs(500).click("iv_shouchang");
        // day(1) supplies the label of the day to pick in the schedule before reserving.
        phone.click("直播").waitMs(500).click("综合频道").click(day(1)).click("预约").back();

        phone.click("tab_zhibo").click("tv_maintitlezhibo").click("我的关注");
        assertNotNull(phone.find("城市周刊"));
        // Swiping the row left reveals its 删除 button, and deleting removes 城市周刊 from the list.
        phone.swipe("mSlideTouchView", "left").click("删除");
        assertNull(phone.find("城市周刊"));
        phone.back().click("我的收藏").click("点播").waitMs(500);
        assertTrue(phone.shows("新闻早班车 3月18日"));
        phone.click("拍客").waitMs(500);
        assertTrue(phone.shows("随手拍：雨后彩虹"));
        phone.back().click("浏览历史");
        // Collecting a 拍客 item does not add it to the browsing history.
        assertFalse(phone.shows("随手拍：雨后彩虹"));
        phone.back().click("我的预约");
        assertTrue(phone.shows("经典剧场"));
    }
}
