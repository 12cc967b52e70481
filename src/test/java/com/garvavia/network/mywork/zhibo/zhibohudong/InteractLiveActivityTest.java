package com.garvavia.network.mywork.zhibo.zhibohudong;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.zhibo.bean.LiveInitBean;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.zhibo.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InteractLiveActivityTest {

    /** Lets real time pass while the live room's message feed (BackService) brings what is awaited. */
    private static boolean awaits(Phone phone, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !phone.shows(text); i++) {
            Thread.sleep(100);
            phone.settle();
        }
        return phone.shows(text);
    }

    @Test
    public void liveEventOpensVideoWithImageTextPicturesAndChat() throws InterruptedException {
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500).swipe("vp", "left").swipe("vp", "left").click("立即体验");
        phone.click("tab_zhibo").click("直播唐山").waitMs(1000);
        assertTrue(phone.shows("城市马拉松"));
        phone.click("春季招聘会直播");
        assertTrue(phone.top() instanceof LiveVideoActivity);
        assertTrue(awaits(phone, "招聘会九点开场，现场人气很旺。"));
        phone.click("img_photo");
        assertTrue(phone.top() instanceof PhotoActivity && phone.shows("1/2"));
        phone.back().click("边看边聊").waitMs(1000);
        assertTrue(awaits(phone, "请问有哪些岗位？"));
        phone.click("et_sendmessage");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        phone.type("et_sendmessage", "几点结束").click("btn_send");
        assertTrue(awaits(phone, "几点结束"));
        assertTrue(Phone.server("/api/live/history?liveId=501&msgId=&kind=2&size=20").contains("几点结束"));

        // leaving the room releases its message feed
        phone.back();
        assertFalse(phone.top() instanceof LiveVideoActivity);
        for (ShadowApplication.Wrapper receiver : shadowOf(phone.app).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction("org.feng.message_ACTION"));
        }
        assertFalse(shadowOf(phone.app).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void roomWithLiveAndCommunityOffShowsImageTextAndSkipsChat() throws InterruptedException {
        Phone phone = new Phone();
        LiveInitBean room = JSON.parseObject(Phone.server("/api/live/room?viewer=y_1&liveId=501&name=&photo=&device=d&level="), LiveInitBean.class);
        room.getData().setEnableLive("0");
        room.getData().setEnableCommunity("0");
        phone.start(new Intent(phone.app, LiveVideoActivity.class).putExtra("livein", room).putExtra("title", "春季招聘会直播"));
        assertTrue(awaits(phone, "招聘会九点开场，现场人气很旺。"));
        phone.waitMs(1000);
        assertTrue(phone.top() instanceof LiveVideoActivity);
        assertFalse(phone.shows("请问有哪些岗位？"));
    }

    @Test
    public void liveNotYetStartedCountsDownAndWaits() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, InteractLiveActivity.class).putExtra("id", "503").putExtra("title", "城市马拉松"));
        phone.settle();
        assertTrue(phone.shows("距离直播开始还有") && phone.shows("城市马拉松"));
        phone.click("incomelive");
        assertTrue(phone.events().contains("直播未开始，请稍后重试"));
        assertTrue(phone.top() instanceof InteractLiveActivity);
    }
}
