/*
 * Drives the live-channel detail screen through Phone against the stub backend and checks both the
 * screen and the backend's stored data. The first test reaches the screen the way a user does
 * (privacy consent, two guide swipes, the Zhibo tab); the others start ZhiboDetailActivity
 * directly with the channid and playUrl extras. Each test builds its own Phone, which resets the
 * backend, so any backend seeding has to come after that constructor.
 */
package com.garvavia.network.mywork.zhibo;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.zhibo.dbuntils.YuYueDBuser;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhiboDetailActivityTest {

    /**
     * Month and day without zero padding, as the day tabs show them; offset 1 on 31 March gives
     * "4月1日", which click then finds by text.
     */
    public static String day(int offset) {
        LocalDate d = LocalDate.now().plusDays(offset);
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    @Test
    public void tvChannelShowsProgrammesColumnsAndTakesAComment() {
        // Logged out on purpose, so the first comment send below opens LoginActivity instead of
        // posting.
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500).swipe("vp", "left").swipe("vp", "left").click("立即体验");
        phone.click("tab_zhibo");
        assertTrue(phone.shows("综合频道") && phone.shows("正在直播："));
        phone.click("综合频道");
        assertTrue(phone.top() instanceof ZhiboDetailActivity);
        assertTrue(((StandardGSYVideoPlayer) phone.find("detail_player")).getIsPlay());
        assertTrue(phone.shows("今天"));
        assertNotNull(phone.find("item_main_right_title"));
        phone.click("栏目频道").waitMs(1000);
        assertTrue(phone.shows("陈静"));
        phone.click("互动聊天").waitMs(1000);
        assertTrue(phone.shows("这个节目不错。"));
        phone.click("rl_comments").type("et_sendmessage", "节目很好看").click("comment_send");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        // After logging in, the same three steps post the comment this time.
        phone.click("rl_comments").type("et_sendmessage", "节目很好看").click("comment_send");
        assertTrue(phone.shows("节目很好看"));
        // The comment must also be stored on the backend under channel 21, comment type 5.
        assertTrue(Phone.server("/api/comment/list?userId=&flagId=21&start=0&size=20&type=5").contains("节目很好看"));
    }

    @Test
    public void chatLoadMoreShowsOlderComments() {
        Phone phone = new Phone();
        // The 20 seeded comments fill exactly the first page (size 20), so one more row can only
        // come from a later load.
        for (int i = 1; i <= 20; i++) Phone.server("/api/comment/chat?userId=1&flagId=21&type=5&flag=1&content=c" + i);
        phone.start(new Intent(phone.app, ZhiboDetailActivity.class).putExtra("channid", "21")
                .putExtra("playUrl", System.getProperty("mywork.server") + "/files/video.mp4"));
        phone.settle().click("互动聊天").waitMs(1000);
        ListView list = (ListView) phone.find("listview");
        assertEquals(20, list.getAdapter().getCount());
        // Swipes up until the list reaches its bottom, capped at 40 swipes so a list that never
        // stops scrolling still ends the loop.
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) phone.swipe("listview", "up");
        // This swipe at the bottom asks for more rows, and the wait gives that request time to
        // answer.
        phone.swipe("listview", "up").waitMs(2500);
        assertEquals(21, ((ListView) phone.find("listview")).getAdapter().getCount());
    }

    @Test
    public void programmeListThatFailsClosesTheLoadingDialogAndSaysSo() {
        String epg = Configs.getZhiboJieMudan;
        // Configs.getZhiboJieMudan is a static shared by every test in the JVM, so the finally
        // block puts the real route back.
        Configs.getZhiboJieMudan = epg.replace("/live/epg", "/live/gone");
        try {
            Phone phone = new Phone();
            phone.start(new Intent(phone.app, ZhiboDetailActivity.class).putExtra("channid", "22")
                    .putExtra("playUrl", System.getProperty("mywork.server") + "/files/video.mp4"));
            phone.settle();
            assertTrue(phone.events().contains("toast: 网络异常，请稍后重试"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Configs.getZhiboJieMudan = epg;
        }
    }

    @Test
    public void futureProgrammeIsReservedOncePastOneReplays() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, ZhiboDetailActivity.class).putExtra("channid", "22")
                .putExtra("playUrl", System.getProperty("mywork.server") + "/files/video.mp4"));
        phone.settle();
        YuYueDBuser reservations = new YuYueDBuser(phone.app);
        int before = reservations.getListall().size();
        // The count is taken before the click, so any reservations left by earlier tests do not
        // affect the check.
        phone.click(day(1)).click("预约");
        assertTrue(phone.shows("已预约"));
        phone.click("已预约");
        // Tapping 已预约 again must not add a second reservation: the count rises by exactly one.
        assertEquals(before + 1, reservations.getListall().size());
        phone.click(day(-1)).click("回顾");
        // A past day's 回顾 switches the player to the channel's HLS stream on the stub server.
        assertEquals(DataSource.toDataSource(phone.app, Uri.parse(System.getProperty("mywork.server") + "/files/hls/tv.m3u8")),
                shadowOf(GSYVideoManager.instance().getPlayer()).getDataSource());
    }
}
