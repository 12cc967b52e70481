/*
 * Checks that live radio keeps playing after its screen is left and after a screen-off broadcast,
 * and that the player notification's play, next and previous buttons drive it. shade() turns the
 * notification's RemoteViews into a real view on each call, so every click goes through the
 * notification's own actions, and channel() reads the channel name from a newly built copy. The
 * floating close control on HomeActivity leads back to the radio screen.
 */
package com.garvavia.network.mywork.dianbo.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.zhibo.zhiboaudio.RadioLivePlaySecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUntilsTest {

    /** The player notification as the notification shade shows it. */
    private static View shade(Phone phone) {
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 3; contentView is applied again on each call so the
        // view reflects the latest update, and a view kept from an earlier call would show stale
        // text.
        return shadowOf(nm).getNotification(3).contentView.apply(phone.app, new FrameLayout(phone.app));
    }

    private static String channel(Phone phone) {
        return ((TextView) shade(phone).findViewById(R.id.tv_custom_song_singer)).getText().toString();
    }

    @Test
    public void radioPlaysOnOutsideItsScreenUnderNotificationLockScreenAndFloatingControl() {
        Phone phone = new Phone().launch();
        // A first launch has to get past the consent dialog and the guide pages before reaching
        // home.
        phone.click("同意并继续").waitMs(1500).swipe("vp", "left").swipe("vp", "left").click("立即体验");
        // finish_iv leaves the radio screen while playback carries on, which is what the floating
        // control and notification are then checked against.
        phone.click("tab_zhibo").click("听广播").waitMs(1000).click("新闻广播").click("finish_iv");
        assertTrue(phone.top() instanceof HomeActivity);
        assertNotNull(phone.find("img_close"));
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());
        assertEquals("新闻广播", channel(phone));

        // The screen-off broadcast stands in for locking the phone; playback must survive it.
        phone.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        phone.settle();
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());

        // settle runs the handling of each click before the assertion reads the player state.
        shade(phone).findViewById(R.id.cb_custom_play).performClick();
        phone.settle();
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        shade(phone).findViewById(R.id.cb_custom_play).performClick();
        phone.settle();
        assertTrue(MediaPlayService.mediaPlayer.isPlaying());
        assertEquals("新闻广播", channel(phone));
        shade(phone).findViewById(R.id.btn_custom_next).performClick();
        phone.settle();
        assertEquals("音乐广播", channel(phone));
        // A second next keeps 音乐广播, so next stops at that channel rather than wrapping around.
        shade(phone).findViewById(R.id.btn_custom_next).performClick();
        phone.settle();
        assertEquals("音乐广播", channel(phone));
        shade(phone).findViewById(R.id.btn_custom_prev).performClick();
        phone.settle();
        assertEquals("新闻广播", channel(phone));

        // img_close opens RadioLivePlaySecondActivity, and a notification next then shows in that
        // screen's title_play.
        phone.click("img_close");
        assertTrue(phone.top() instanceof RadioLivePlaySecondActivity);
        shade(phone).findViewById(R.id.btn_custom_next).performClick();
        phone.settle();
        assertEquals("音乐广播", ((TextView) phone.find("title_play")).getText().toString());
    }
}
