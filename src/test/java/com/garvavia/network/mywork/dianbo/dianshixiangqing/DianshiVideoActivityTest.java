/*
 * Drives the on-demand TV tab to check a programme page: its episode list, paging by pull-up,
 * playback of the chosen episode and the follow button's login gate and points. Each test builds
 * its own Phone through tv(), which clears the logged-in user first, so follow actions start as a
 * guest. Playback is checked by comparing the GSY player's data source with the server's file URL
 * for an episode id.
 */
package com.garvavia.network.mywork.dianbo.dianshixiangqing;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.run.Phone;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DianshiVideoActivityTest {

    /**
     * Clearing the login bean before HomeActivity starts makes the tab open for a guest; the
     * follow test relies on this to be sent to LoginActivity.
     */
    private Phone tv() {
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        return phone.settle().click("tab_dianbo");
    }

    private static boolean plays(Phone phone, String fileId) {
        // The expected URI is built from the mywork.server system property, and plays is true only
        // when the shadow player's data source equals it exactly, id query included.
        Uri video = Uri.parse(System.getProperty("mywork.server") + "/files/video.mp4?id=" + fileId);
        return DataSource.toDataSource(phone.app, video).equals(shadowOf(GSYVideoManager.instance().getPlayer()).getDataSource());
    }

    @Test
    public void programmeOpensItsEpisodesPagedAndPlaysThem() {
        Phone phone = tv();
        phone.click("综合频道").waitMs(500);
        assertFalse(phone.shows("健康生活"));
        phone.click("纪录片时间");
        assertTrue(phone.top() instanceof DianshiVideoActivity);
        assertTrue(phone.shows("主持人：赵远"));
        ListView episodes = (ListView) phone.find("lv_comment");
        // The first page of the programme holds 20 episodes.
        assertEquals(20, episodes.getAdapter().getCount());
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());
        assertTrue(plays(phone, "41322"));
        phone.click("暂停");
        assertFalse(GSYVideoManager.instance().getPlayer().isPlaying());
        phone.click("start");
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());

        // Each pull-up asks for more; the loop ends as soon as the count leaves 20, or after 15
        // swipes (at most about 37.5 s of waits), and the total must then be 22.
        for (int i = 0; i < 15 && episodes.getAdapter().getCount() == 20; i++) phone.swipe("refreshLayoutnew", "up").waitMs(2500);
        assertEquals(22, episodes.getAdapter().getCount());
        // Picking an episode in the list switches the player to that episode's file id.
        phone.click("纪录片时间 第1集");
        assertTrue(plays(phone, "41301"));
    }

    @Test
    public void followNeedsALoginAndEarnsPoints() {
        Phone phone = tv();
        phone.click("iv_follow");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");

        // This second tap on iv_follow comes after logging in, so it records the follow instead of
        // opening the login screen.
        phone.click("iv_follow");
        // The points history for userId 1 is read straight from the server rather than from the
        // app's screens.
        assertTrue(Phone.server("/api/points/history?userId=1").contains("新人首次关注社区"));
        phone.click("城市周刊");
        assertTrue(Phone.server("/api/points/history?userId=1").contains("收听节目"));
    }
}
