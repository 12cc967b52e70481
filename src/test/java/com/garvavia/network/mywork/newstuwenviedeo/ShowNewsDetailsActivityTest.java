/*
 * Tests how home items open by kind. An article, a video, a photo set and an audio item each open
 * their own screen, and the history and collection stores get their ids. A second test starts the
 * audio screen directly and checks that the player takes up the track's length. The expected
 * titles and values match the data the stub backend serves.
 */
package com.garvavia.network.mywork.newstuwenviedeo;

import android.content.Intent;
import android.widget.SeekBar;

import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.mywork.mine.LiuLanLishiBuser;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.uiFragment.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowNewsDetailsActivityTest {

    @Test
    public void itemsOpenByKindAndAreRecorded() {
        Phone phone = HomeTab.open();
        LiuLanLishiBuser history = new LiuLanLishiBuser(phone.app);
        ShouCangLishiBuser collected = new ShouCangLishiBuser(phone.app);

        phone.click("tv_title_recommtitle");
        assertTrue(phone.top() instanceof ShowNewsDetailsActivity);
        assertEquals("市区新建三座口袋公园", HomeTab.text(phone, "tv_newsTitle"));
        assertEquals("2025-03-18 08:30", HomeTab.text(phone, "tv_time"));
        assertEquals("编辑：李明", HomeTab.text(phone, "tv_user_name"));
        assertFalse(history.getFrom("1001").isEmpty());
        phone.click("iv_shoucang");
        assertFalse(collected.getFrom("1001").isEmpty());
        // Clears the event log so the share result is read alone. The share fails here, and its
        // failure toast is the expected outcome.
        phone.events();
        phone.click("iv_fenxiang");
        assertTrue(phone.events().contains("toast: SINA 分享失败啦"));
        phone.back();

        phone.click("video_name");
        assertTrue(phone.top() instanceof ShowNewsVideoActivity);
        assertEquals("视频：夜色中的老城", HomeTab.text(phone, "tv_name"));
        assertTrue(HomeTab.text(phone, "tv_num").startsWith("播放量："));
        assertTrue(phone.shows("音频：清晨读报"));
        assertFalse(history.getFrom("1004").isEmpty());
        phone.back();

        phone.click("tuji_one");
        assertTrue(phone.top() instanceof ShowNewsTujiActivity);
        assertEquals("图集：油菜花开满山坡", HomeTab.text(phone, "tv_title"));
        // The counter reads position/total: the first of three pictures shows 1/3, and one left
        // swipe moves it to 2/3.
        assertEquals("1/3", HomeTab.text(phone, "tv_num"));
        phone.swipe("viewpager", "left");
        assertEquals("2/3", HomeTab.text(phone, "tv_num"));
        assertEquals("远处的梯田", HomeTab.text(phone, "tv_desc"));
        assertFalse(history.getFrom("1003").isEmpty());
        phone.back();

        phone.click("音频：清晨读报");
        assertTrue(phone.top() instanceof PlayDetailSecondActivity);
        // The audio item's play list is held on MyNetWorkApplication.getVod(); its first entry
        // must point at the stub server's audio file.
        assertTrue(MyNetWorkApplication.getVod().get(0).getPlayURL().endsWith("/files/audio.mp3"));
    }

    @Test
    public void audioNewsPlaysItsSoundOnPlay() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, ShowNewsAudioActivity.class).putExtra("ids", "104,1005"));
        phone.settle();
        assertEquals("音频：清晨读报", HomeTab.text(phone, "tv_newsTitle"));
        phone.click("tv_play").waitMs(500);
        // 60_000 is the length the Phone constructor makes every MediaPlayer source report, so the
        // seek bar's range came from the playing track.
        assertEquals(60_000, ((SeekBar) phone.find("sb_audio")).getMax());
    }
}
