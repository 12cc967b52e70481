package com.garvavia.network.mywork.zhibo.zhiboaudio;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.dianbo.utils.TimeManager;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import static com.garvavia.network.mywork.zhibo.ZhiboDetailActivityTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RadioLivePlaySecondActivityTest {

    /** The radio screen as the channel list opens it. */
    private static Phone radio() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, RadioLivePlaySecondActivity.class).putExtra("channid", "11").putExtra("position", 0)
                .putExtra("listdata", (Serializable) JSON.parseArray(Phone.server("/api/live/radio"), FrequencyBean.class)));
        phone.settle();
        return phone;
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void radioChannelPlaysPausesAndReplaysAPastProgramme() {
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500).swipe("vp", "left").swipe("vp", "left").click("立即体验");
        phone.click("tab_zhibo").click("听广播").waitMs(1000);
        assertTrue(phone.shows("音乐广播") && phone.shows("正在直播："));
        phone.click("新闻广播");
        assertTrue(phone.top() instanceof RadioLivePlaySecondActivity);
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());
        assertEquals("新闻广播", text(phone, "title_play"));
        assertEquals(JSON.parseArray(Phone.server("/api/live/now?ids=11")).getJSONObject(0).getString("name"), text(phone, "tv_title"));
        phone.click("play_live");
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        phone.click("play_live");
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());

        phone.swipe("viewPager", "left").waitMs(2500);
        assertEquals("音乐广播", text(phone, "title_play"));
        phone.click("title_iv");
        assertTrue(phone.events().contains("分享失败"));

        phone.click("ll_jiemu").click(day(-1)).click("回顾");
        assertTrue(MediaPlayService.mediaPlayer1.isPlaying());
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        assertTrue(text(phone, "tv_time").matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
    }

    @Test
    public void sleepTimerCountsDownThenStopsAndClosesUnlessCancelled() {
        Phone phone = radio();
        phone.click("ll_dings").click("10分钟").waitMs(1000);
        assertEquals("09:59", text(phone, "dingshi_tv"));
        phone.click("ll_dings").click("取消定时关闭").waitMs(11 * 60_000);
        assertEquals("定时", text(phone, "dingshi_tv"));
        assertTrue(MyNetWorkApplication.isPlayIsFlag());
        phone.click("ll_dings").click("10分钟").waitMs(10 * 60_000 + 2000);
        assertFalse(phone.top() instanceof RadioLivePlaySecondActivity);
        assertFalse(MyNetWorkApplication.isPlayIsFlag());
    }

    @Test
    public void closedScreenNoLongerWatchesTheSleepTimer() throws Exception {
        Phone phone = radio();
        Activity screen = phone.top();
        phone.click("ll_dings").click("10分钟").click("ll_dings").click("取消定时关闭");
        phone.back();
        Field observers = TimeManager.class.getDeclaredField("list");
        observers.setAccessible(true);
        assertFalse(((List<?>) observers.get(TimeManager.getInstance())).contains(screen));
    }

    @Test
    public void chatShowsMessagesAndSendsOneWithAnEmoji() {
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = radio();
        phone.click("ll_chat");
        assertTrue(phone.shows("早上好，正在收听。"));
        phone.click("rl_comments");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        phone.click("rl_comments").type("et_sendmessage", "早上好").click("😊").click("👍").click("comment_send");
        assertTrue(phone.shows("👍早上好"));
        assertTrue(Phone.server("/api/comment/list?userId=&flagId=11&start=0&size=20&type=5").contains("👍早上好"));
    }

    @Test
    public void chatLoadMoreShowsOlderMessages() {
        Phone phone = radio();
        for (int i = 1; i <= 20; i++) Phone.server("/api/comment/chat?userId=1&flagId=11&type=5&flag=1&content=c" + i);
        phone.click("ll_chat");
        ListView list = (ListView) phone.find("listview");
        assertEquals(20, list.getAdapter().getCount());
        for (int i = 0; i < 8 && list.canScrollVertically(1); i++) phone.swipe("listview", "up");
        phone.swipe("listview", "up").waitMs(2500);
        assertEquals(21, ((ListView) phone.find("listview")).getAdapter().getCount());
    }
}
