/*
 * Tests behaviour shared by the app's screens: a grayscale switch set at the backend, and a
 * floating control shown while live audio plays. Grayscale is read as the layer type of the top
 * screen's decor view through layer(). The first test turns the switch on at the stub server
 * before HomeActivity starts, then turns it off. The second starts with playback off, plays a
 * radio station and follows the control through the player and home screens.
 */
package com.garvavia.network.mywork.uibase;

import android.content.Intent;
import android.view.View;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.activity.SearchActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.zhibo.zhiboaudio.RadioLivePlaySecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static Phone home() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        return phone.settle();
    }

    private static int layer(Phone phone) {
        return phone.top().getWindow().getDecorView().getLayerType();
    }

    @Test
    public void grayscaleSwitchGreysTheScreensCreatedAfterIt() {
        Phone phone = new Phone();
        Phone.server("/dev/gray?open=true");
        phone.start(new Intent(phone.app, HomeActivity.class));
        phone.settle();
        // The home screen started after the switch was turned on is still not gray; the next
        // screen created, the search screen, is.
        assertEquals(View.LAYER_TYPE_NONE, layer(phone));
        phone.click("tv_search");
        assertTrue(phone.top() instanceof SearchActivity);
        assertEquals(View.LAYER_TYPE_HARDWARE, layer(phone));
        Phone.server("/dev/gray?open=false");
        phone.back().click("tv_search");
        // The first search screen created after the switch is turned off is still gray, and only
        // the one created after it turns back to normal.
        assertEquals(View.LAYER_TYPE_HARDWARE, layer(phone));
        phone.back().click("tv_search");
        assertEquals(View.LAYER_TYPE_NONE, layer(phone));
    }

    @Test
    public void floatingControlShowsWhileAudioPlaysAndOpensThePlayer() {
        MyNetWorkApplication.setPlayOrPause(false);
        Phone phone = home();
        phone.click("直播").swipe("mViewPager_1szhibo", "left").swipe("mViewPager_1szhibo", "left");
        phone.click("新闻广播");
        assertTrue(phone.top() instanceof RadioLivePlaySecondActivity);
        // The floating control does not appear on the player screen itself, only on screens behind
        // it.
        assertNull(phone.find("img_close"));
        phone.back();
        assertTrue(phone.top() instanceof HomeActivity);
        phone.click("img_close");
        assertTrue(phone.top() instanceof RadioLivePlaySecondActivity);
        assertTrue(phone.shows("新闻广播"));
        assertNull(phone.find("img_close"));
        // Tapping play_live here stops playback, so back on the home screen the control is gone.
        phone.click("play_live").back();
        assertTrue(phone.top() instanceof HomeActivity);
        assertNull(phone.find("img_close"));
        phone.close();
    }
}
