/*
 * Robolectric tests of start-up, from a first launch with its privacy agreement and guide pager to
 * later launches with the ad splash. laterRun completes one first run and closes it, so the next
 * launch counts as a later one. Server paths under /dev change what the server returns before
 * launch, and each test asserts which activity ends on top.
 */
package com.garvavia.network.mywork.activity;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.guide.GuideActivity;
import com.garvavia.network.mywork.mine.JiFenShangChengActivity;
import com.garvavia.network.mywork.run.Phone;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesPrivacyGuideHome() {
        Phone phone = new Phone().launch();
        assertTrue(phone.shows("同意并继续"));
        // Gives the app 1.5 seconds of phone time after agreeing so the guide can come up.
        phone.click("同意并继续").waitMs(1500);
        assertTrue(phone.top() instanceof GuideActivity);
        // Two left swipes reach the last guide page, where 立即体验 opens home.
        phone.swipe("vp", "left").swipe("vp", "left").click("立即体验");
        assertTrue(phone.top() instanceof HomeActivity);
    }

    /** A first run, then a fresh phone session: the app's preferences stay, the server is back at its seed. */
    private static Phone laterRun() {
        new Phone().launch().click("同意并继续").waitMs(1500)
                .swipe("vp", "left").swipe("vp", "left").click("立即体验").close();
        return new Phone();
    }

    @Test
    public void newerVersionShowsUpdatePopupAndCancelGoesOn() throws Exception {
        Phone phone = new Phone();
        // Version 99 is served as newer, so the update popup shows before the privacy dialog; the
        // description is URL-encoded for the query string.
        Phone.server("/dev/version?verCode=99&ver=9.0&updateType=0&desc=" + URLEncoder.encode("新增直播回看", "UTF-8"));
        phone.launch();
        assertTrue(phone.shows("最新版本：9.0 文件大小：0 更新内容：新增直播回看"));
        assertFalse(phone.shows("同意并继续"));
        phone.click("ftv_cancel");
        assertTrue(phone.shows("同意并继续"));
        phone.click("同意并继续").waitMs(1500);
        assertTrue(phone.top() instanceof GuideActivity);
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndItsLinkOpensThePolicy() {
        Phone phone = new Phone().launch();
        phone.click("tv_message");
        assertTrue(phone.top() instanceof JiFenShangChengActivity);
        assertTrue(shadowOf((WebView) phone.find("webview")).getLastLoadedUrl().endsWith("/page/doc?id=6"));
        // A volume key press must not take the user off the policy page.
        phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(phone.settle().top() instanceof JiFenShangChengActivity);
        // Declining closes the app with no activity left, and the dialog returns on the next
        // launch until the user agrees.
        phone.back().click("暂不使用").waitMs(1500);
        assertNull(phone.top());
        phone.launch();
        assertTrue(phone.shows("同意并继续"));
        // Once the user agrees, a relaunch skips the dialog.
        phone.click("同意并继续").launch();
        assertFalse(phone.shows("同意并继续"));
    }

    @Test
    public void laterRunShowsTheAdWithItsCountdownThenHome() {
        Phone phone = laterRun().launch();
        assertFalse(phone.shows("同意并继续"));
        // Two seconds reach the ad screen before the countdown loop starts.
        phone.waitMs(2000);
        assertNotNull(phone.find("frames"));
        boolean counted = false;
        // the countdown ticks each second on a timer thread (phone time, not app time)
        for (int i = 0; i < 30 && !(phone.top() instanceof HomeActivity); i++) {
            counted |= phone.shows("跳过 2");
            phone.waitMs(100);
        }
        assertTrue(counted);
        assertTrue(phone.top() instanceof HomeActivity);
    }

    @Test
    public void adSkipGoesHomeTapOpensTheAdAndNoAdGoesStraightHome() {
        Phone phone = laterRun().launch().waitMs(2000);
        // Tapping tvdun skips the ad straight to home.
        phone.click("tvdun");
        assertTrue(phone.top() instanceof HomeActivity);
        phone.close();

        // A new Phone without laterRun still launches as a later run, since preferences persist
        // from the first session.
        phone = new Phone().launch().waitMs(2000);
        phone.click("adversimgbgs");
        assertTrue(phone.top() instanceof SignGuanggaoActivity);
        assertTrue(phone.shows("春季消费节"));
        assertTrue(shadowOf((WebView) phone.find("webview")).getLastLoadedUrl().endsWith("/page/ad"));
        phone.back();
        assertTrue(phone.top() instanceof HomeActivity);
        phone.close();

        phone = new Phone();
        // With ads turned off, launch goes straight home with no skip label, and back then leaves
        // no activity.
        Phone.server("/dev/ad?on=false");
        phone.launch().waitMs(2000);
        assertTrue(phone.top() instanceof HomeActivity);
        assertFalse(phone.shows("跳过"));
        phone.back();
        assertNull(phone.top());
    }
}
