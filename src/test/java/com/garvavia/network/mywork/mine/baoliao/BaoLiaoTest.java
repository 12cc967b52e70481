/*
 * Tests the tip-off feature. toEditor reaches the editor from a fresh launch, passing the login it
 * asks for. pick plays the gallery's part in the app's pick requests. The tests send a tip-off
 * with two files, try an empty one, browse the user's own tip-offs and play a video screen. What
 * the app uploaded is read back from the backend's /dev/baoliao route.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.MyActivity;
import com.garvavia.network.mywork.run.Phone;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoTest {

    /** From the start: home, My page, 我要爆料 asks for a login, log in, 我要爆料 again opens the editor. */
    private static Phone toEditor() {
        // With no stored login, the first tap on rl_mybaoliao leads to the login form filled in
        // below.
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500);
        // Two left swipes turn the guide pager to the page that shows 立即体验.
        phone.swipe("vp", "left").swipe("vp", "left").click("立即体验");
        phone.click("tv_maintitle").click("rl_mybaoliao");
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        phone.click("rl_mybaoliao");
        assertTrue(phone.top() instanceof EditActivity);
        return phone;
    }

    /** The host gallery answers the app's pick intent with a file it holds. */
    private static void pick(Phone phone, String button, String name, int size) throws IOException {
        phone.click(button);
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        // The file is written after the click but before the result is delivered, so it exists
        // when the app reads the returned Uri.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        ShadowActivity top = shadowOf(phone.top());
        Intent asked = top.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // The app's own request must be ACTION_PICK; that intent is answered with RESULT_OK and
        // the file's Uri as data, as a gallery would.
        top.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        phone.settle();
    }

    @Test
    public void sendTipOffWithPhotoAndVideoUploadsIt() throws IOException {
        Phone phone = toEditor();
        assertEquals("测试用户", text(phone, "et_author"));
        assertEquals("13800000000", text(phone, "et_tel"));
        assertEquals("北京市", text(phone, "et_address")); // the location host found nothing: the code's fallback place
        phone.type("et_title", "路灯坏了").type("et_content", "幸福路的路灯一周没亮了");
        pick(phone, "tv_add_photo", "lamp.jpg", 2000);
        pick(phone, "tv_add_video", "lamp.mp4", 300_000);
        assertTrue(phone.shows("lamp.jpg") && phone.shows("lamp.mp4"));

        phone.click("发送");
        assertTrue(phone.top() instanceof FileUpManageActivity);
        // Up to 40 settles run, each lasting until the app has been quiet for 400 ms or 8 s have
        // passed, until the backend holds a tip-off; "[]" is its empty answer.
        for (int i = 0; i < 40 && Phone.server("/dev/baoliao").equals("[]"); i++) phone.settle(); // app time stands still
        assertTrue(phone.shows("上传完成"));
        JSONObject sent = JSON.parseArray(Phone.server("/dev/baoliao")).getJSONObject(0);
        assertEquals("路灯坏了", sent.getString("title"));
        assertEquals("幸福路的路灯一周没亮了", sent.getString("content"));
        assertEquals("测试用户", sent.getString("author"));
        assertEquals("13800000000", sent.getString("tel"));
        assertEquals("1", sent.getString("userId"));
        assertEquals("北京市", sent.getString("address"));
        JSONArray files = sent.getJSONArray("files");
        assertEquals(2, files.size());
        // The size check matches the 300_000 zero bytes written for lamp.mp4, so the upload
        // carried the file's real length.
        assertTrue(files.toString().contains("lamp.jpg") && files.toString().contains("\"size\":300000"));

        phone.waitMs(4000); // the upload page closes itself 4 s after the task completes
        assertTrue(phone.events().contains("toast: 上传完成"));
        assertTrue(phone.top() instanceof MyActivity);
    }

    @Test
    public void emptyTipOffIsRefused() {
        Phone phone = toEditor();
        // Reading events here discards the log from toEditor, so the toasts checked below come
        // only from the send taps.
        phone.events();
        phone.click("发送");
        assertTrue(phone.events().contains("toast: 标题不能为空！"));
        phone.type("et_title", "路灯坏了").click("发送");
        assertTrue(phone.events().contains("toast: 内容不能为空！"));
        assertTrue(phone.top() instanceof EditActivity);
        assertEquals("[]", Phone.server("/dev/baoliao"));
    }

    @Test
    public void myTipOffsShowTwoTabsAndOpenOne() {
        Phone phone = toEditor();
        phone.click("我的爆料");
        assertTrue(phone.top() instanceof MineBaoLiaoActivity);
        assertTrue(phone.shows("文字爆料") && phone.shows("图片爆料"));
        ViewPager pager = (ViewPager) phone.find("mViewPager_2");
        phone.click("草稿箱");
        // The tabs switch pages by index: 草稿箱 is page 1 and 已发送 is page 0.
        assertEquals(1, pager.getCurrentItem());
        phone.click("已发送");
        assertEquals(0, pager.getCurrentItem());
        phone.click("文字爆料");
        assertTrue(phone.top() instanceof BaoliaoDetailActivity);
        phone.back().click("iv_back_baoliao");
        assertTrue(phone.top() instanceof EditActivity);
    }

    /** Nothing in the app opens this screen yet; started as its sender would, with the "playpath" extra. */
    @Test
    public void showVideoPlaysItsPath() {
        Phone phone = new Phone();
        // The path is built on the stub server's base URL from the mywork.server property, which
        // the Phone constructor sets.
        phone.start(new Intent(phone.app, ShowVideoActivity.class)
                .putExtra("playpath", System.getProperty("mywork.server") + "/files/video.mp4"));
        phone.waitMs(500);
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());
        phone.click("iv_back_");
        // With no screen under it, closing this one empties the stack, so top() returns null.
        assertNull(phone.top());
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
