/*
 * Exercises broadcast programme downloads end to end: queueing from a column, pausing and resuming
 * all, completion, offline playback and a cap on queued downloads. The download manager is a
 * process-wide singleton, so @Before clears it by reflection and each test gets a manager bound to
 * its own app. column() builds the phone every test uses, and @After reuses that same field to
 * pause playback left running by the static MediaPlayService player. Real sleeps alternate with
 * simulated looper time so background download and player threads progress while the UI refreshes.
 */
package com.garvavia.network.mywork.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.dianbo.DownLoadPlayDetailSecondActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownLoadingActivityTest {

    /**
     * Set by column(); stop() reads it after each test, so every test must call column() first.
     */
    private Phone phone;

    /** The download manager is one per process: each test starts with this test's phone and its own database. */
    @Before
    public void freshManager() throws Exception {
        // Setting sMe to null makes the next getInstance create a new manager instead of keeping
        // the previous test's one.
        Field f = DownloadTaskManager.class.getDeclaredField("sMe");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stop() {
        // The player is static and outlives the test; tapping play_iv, when the screen still has
        // it, stops playback from leaking into the next test.
        if (MediaPlayService.mediaPlayer.isPlaying() && phone.find("play_iv") != null) phone.click("play_iv");
    }

    private Phone column(String name) {
        MyNetWorkApplication.setLoginResultBean(null);
        phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        // The 广播 tab needs 500 ms to load its columns before one can be clicked by name.
        return phone.settle().click("tab_dianbo").click("广播").waitMs(500).click(name);
    }

    private String playedTime() {
        return ((TextView) phone.find("current_time_tv")).getText().toString();
    }

    private int downloading() {
        return ((ListView) phone.find("list_downing")).getAdapter().getCount();
    }

    /** Lets the downloads run (the server sends media at a mobile network's pace) while the list refreshes. */
    private void waitForDownloads() throws InterruptedException {
        // Up to 40 rounds of 0.5 s real sleep, which lets download threads work, plus 1 s of
        // looper time, which lets the list refresh; it stops once the list is empty, after about
        // 60 s at most.
        for (int i = 0; i < 40 && downloading() > 0; i++) {
            Thread.sleep(500);
            phone.waitMs(1000);
        }
    }

    /** A tap on a view in one row of a list. */
    private void tap(String list, int row, int id) {
        ((ListView) phone.find(list)).getChildAt(row).findViewById(id).performClick();
        phone.settle();
    }

    @Test
    public void programmeDownloadsPausesResumesAndPlaysOffline() throws Exception {
        // 更多 reveals the row's actions and down_list_iv queues the download, confirmed by a toast.
        column("新闻早班车").click("更多").click("down_list_iv");
        assertTrue(ShadowToast.showedToast("添加到缓存队列中"));
        phone.back().click("tv_maintitledianbo").click("rl_mychongzhzi").click("正在下载");
        assertTrue(phone.shows("新闻早班车 3月18日"));
        // status_tv shows the action it offers, so 暂停 means the task is running.
        assertEquals("暂停", ((TextView) phone.find("status_tv")).getText().toString());

        phone.click("全部暂停").waitMs(1000);
        assertTrue(phone.shows("全部开始"));
        assertEquals("开始", ((TextView) phone.find("status_tv")).getText().toString());
        phone.click("全部开始");
        assertTrue(phone.shows("全部暂停"));
        waitForDownloads();
        assertEquals(0, downloading());

        phone.back().click("新闻早班车");
        assertTrue(phone.shows("时长:00:03"));
        phone.click("新闻早班车 3月18日");
        assertTrue(phone.top() instanceof DownLoadPlayDetailSecondActivity);
        // the player's progress reaches the screen through the "current" broadcasts of the service's own thread
        final int[] sent = {0};
        phone.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = Math.max(sent[0], intent.getIntExtra("current", 0));
            }
        }, new IntentFilter("current"));
        // Up to 600 rounds of 50 ms real and simulated time; it ends once any positive progress
        // has been broadcast.
        for (int i = 0; i < 600 && sent[0] == 0; i++) {
            Thread.sleep(50);
            phone.waitMs(50);
        }
        assertFalse("00:00".equals(playedTime()));
        // The finished file is stored under DownLoadPath plus 0/ and the programme title, and must
        // be exactly 12452 bytes.
        assertEquals(12452, new File(Configs.DownLoadPath + "0/新闻早班车 3月18日").length());
    }

    @Test
    public void trialVersionQueuesNoMoreThanFourDownloads() throws Exception {
        column("新闻早班车");
        // Three rows from this column and two from the next ask for five downloads; only four are
        // kept.
        for (int row = 0; row < 3; row++) {
            tap("audio_list", row, R.id.more);
            tap("audio_list", row, R.id.down_list_iv);
        }
        phone.back().click("音乐时光");
        for (int row = 0; row < 2; row++) {
            tap("audio_list", row, R.id.more);
            tap("audio_list", row, R.id.down_list_iv);
        }
        assertEquals(4, DownloadTaskManager.getInstance(phone.app).getAllDownloadTask().size());

        // 全部删除 empties the downloading list after a second of looper time.
        phone.back().click("tv_maintitledianbo").click("rl_mychongzhzi").click("正在下载").click("全部删除").waitMs(1000);
        assertEquals(0, downloading());
    }
}
