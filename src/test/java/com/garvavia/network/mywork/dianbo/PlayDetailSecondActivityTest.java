/*
 * Robolectric tests of the on-demand radio player: opening a programme from its column, play and
 * pause, stepping between episodes, seeking over mobile data, play modes, collecting while logged
 * in, and the notification's buttons. Each test starts from radio(), which clears the login and
 * opens the 广播 page of the on-demand tab. The @After step restores sequence play mode and pauses
 * the static MediaPlayService player so playback does not carry into the next test.
 */
package com.garvavia.network.mywork.dianbo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.dianbo.dianboaudio.DianboAudioActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayDetailSecondActivityTest {

    private Phone phone;

    /** The on-demand tab's radio page, with no one logged in. */
    private Phone radio() {
        // Clearing the static login keeps one test's login from reaching the next.
        MyNetWorkApplication.setLoginResultBean(null);
        phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        // Half a second of phone time lets the radio page fill before the first click.
        return phone.settle().click("tab_dianbo").click("广播").waitMs(500);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @After
    public void stop() {
        Configs.playmodle = Configs.SequenceCode;
        // The play_iv check skips pausing when the test ended on a page without the player
        // control.
        if (MediaPlayService.mediaPlayer.isPlaying() && phone.find("play_iv") != null) phone.click("play_iv");
    }

    @Test
    public void programmePlaysPausesAndStepsThroughItsColumn() {
        radio().click("新闻早班车");
        assertTrue(phone.top() instanceof DianboAudioActivity);
        assertTrue(phone.shows("已更新至3"));
        phone.click("新闻早班车 3月17日");
        assertTrue(phone.top() instanceof PlayDetailSecondActivity);
        assertEquals("新闻早班车 3月17日", text("tv_content"));
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());
        // The programme lasts one minute, and three seconds of phone time move the position to
        // 00:03.
        phone.waitMs(3000);
        assertEquals("01:00", text("zong_time_tv"));
        assertEquals("00:03", text("current_time_tv"));

        phone.click("play_iv");
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        phone.click("play_iv");
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());

        // next_iv moves to the older episode, from 3月17日 to 3月16日; 3月16日 is the last, so the next
        // click shows a message instead.
        phone.click("next_iv");
        assertEquals("新闻早班车 3月16日", text("tv_content"));
        phone.events();
        phone.click("next_iv");
        assertTrue(phone.events().contains("已经是最后一首了"));
        // Two previous steps go from 3月16日 to 3月17日 to 3月18日, the first episode, so one more gives
        // the first-track message while playback continues.
        phone.click("last_iv").click("last_iv");
        assertEquals("新闻早班车 3月18日", text("tv_content"));
        phone.click("last_iv");
        assertTrue(phone.events().contains("已经是第一首了！"));
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());
    }

    @Test
    public void seekingOverMobileDataWaitsForTheAllowPlaySwitch() {
        radio().click("新闻早班车").click("新闻早班车 3月18日").waitMs(2000);
        // With the allow-play switch off, a seek over mobile data is held, so the position stays
        // within the first ten seconds.
        phone.swipe("progress_down", "right").waitMs(1000);
        assertTrue(text("current_time_tv").startsWith("00:0"));

        // Goes back to the tab and turns on the allow-play switch on the settings page.
        phone.back().back().click("tv_maintitledianbo").click("rl_stting");
        phone.find("switch_allowPlay").performClick();
        phone.back().back().click("新闻早班车").click("新闻早班车 3月18日").waitMs(1000);
        phone.swipe("progress_down", "right").waitMs(1000);
        // With the switch on, the same rightward swipe seeks near the end, into the fifties.
        assertTrue(text("current_time_tv"), text("current_time_tv").startsWith("00:5"));
    }

    @Test
    public void playModesDecideWhatComesNext() {
        radio().click("新闻早班车").click("新闻早班车 3月17日");
        // 61 seconds outlast the one-minute programme: sequence mode moves from 3月17日 to 3月16日 and
        // then stays on that last episode.
        phone.waitMs(61_000);
        assertEquals("新闻早班车 3月16日", text("tv_content"));
        phone.waitMs(61_000);
        assertEquals("新闻早班车 3月16日", text("tv_content"));

        // Circulation wraps from the last episode back to the first, 3月18日; single mode then keeps
        // the same episode on next.
        Configs.playmodle = Configs.CirculationCode;
        phone.click("next_iv");
        assertEquals("新闻早班车 3月18日", text("tv_content"));
        Configs.playmodle = Configs.SingleCode;
        phone.click("next_iv");
        assertEquals("新闻早班车 3月18日", text("tv_content"));
    }

    @Test
    public void collectAndFollowEarnPointsAndShareFindsNoApp() {
        // Following first requires a login; the follow is then checked in the server's points
        // history.
        radio().click("iv_follow").type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        phone.click("音乐时光").click("更多").click("iv_shoucang");
        assertTrue(ShadowToast.showedToast("收藏成功"));
        assertTrue(Phone.server("/api/points/history?userId=1").contains("新人首次关注社区"));

        phone.click("title_iv");
        // No app under Robolectric takes the share, so sharing ends with a failure toast.
        assertTrue(ShadowToast.showedToast("SINA 分享失败啦"));
    }

    /** The player notification as the phone's shade shows it. */
    private View notification() {
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        return n.contentView.apply(phone.app, new FrameLayout(phone.app));
    }

    private String notificationName() {
        return ((TextView) notification().findViewById(R.id.tv_custom_song_name)).getText().toString();
    }

    @Test
    public void notificationShowsTheProgrammeAndItsButtonsControlPlayback() {
        radio().click("音乐时光").click("音乐时光 民谣专场");
        // The notification shows the name cut short with an ellipsis: 音乐时光 民谣专场 becomes 音乐时光
        // 民谣专...
        assertEquals("音乐时光 民谣专...", notificationName());

        // settle after each click lets its effect run before the state is read.
        notification().findViewById(R.id.cb_custom_play).performClick();
        phone.settle();
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        notification().findViewById(R.id.btn_custom_next).performClick();
        phone.settle();
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());
        assertEquals("音乐时光 经典老...", notificationName());
        assertEquals("音乐时光 经典老歌", text("tv_content"));
        // 经典老歌 is last in the column, so next leaves the notification unchanged, and prev returns
        // to 民谣专场.
        notification().findViewById(R.id.btn_custom_next).performClick();
        phone.settle();
        assertEquals("音乐时光 经典老...", notificationName());
        notification().findViewById(R.id.btn_custom_prev).performClick();
        phone.settle();
        assertEquals("音乐时光 民谣专...", notificationName());
        assertEquals("音乐时光 民谣专场", text("tv_content"));
    }
}
