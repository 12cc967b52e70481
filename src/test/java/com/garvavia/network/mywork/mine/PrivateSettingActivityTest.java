/*
 * Edits every profile field from the personal settings screen, including a photo through the
 * gallery and crop screens, and checks the values on screen and on the server. The second test
 * cancels the account on the server mid-session and checks that age and hobby saves fail and stay
 * on their screens. answer() plays the part of the other app for each startActivityForResult.
 */
package com.garvavia.network.mywork.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateSettingActivityTest {

    @Test
    public void profileEditedSavedAndShownAgain() throws Exception {
        Phone phone = Mine.myPage();
        phone.click("mine_rimg_head");

        // the photo: the gallery hands back a picture, the crop screen writes its square
        phone.click("头像").click("从相册选择");
        // The picked picture is written to external storage so the app can read it from the file
        // URI returned by the gallery.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        picked.getParentFile().mkdirs();
        writeJpeg(picked);
        answer(phone, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // peek leaves the crop request in place, so the later answer() can still take it.
        ShadowActivity.IntentForResult crop = shadowOf(phone.top()).peekNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test writes a JPEG to the crop's EXTRA_OUTPUT path, as a crop app would, before
        // returning RESULT_OK.
        writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        answer(phone, Activity.RESULT_OK, new Intent());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the name: a taken one is refused
        phone.click("用户名").type("et_input", "测试用户二").click("保存");
        // 测试用户二 is already taken on the server, so the name is refused.
        assertEquals("该昵称已存在，请选择其他昵称", ShadowToast.getTextOfLatestToast());
        phone.type("et_input", "新名字").click("保存");
        phone.click("年龄").type("et_input", "28").click("保存");
        phone.click("兴趣爱好").type("et_input", "读书").click("保存");
        phone.click("生日").click("6月").click("15日").click("确定");
        // A province alone is refused; a city must be chosen too.
        phone.click("现居地").click("河北省").click("确定");
        assertEquals("请选择准确的地址！", ShadowToast.getTextOfLatestToast());
        phone.click("现居地").click("河北省").click("石家庄市").click("确定");
        phone.click("性别").click("女");
        phone.click("保存");
        assertTrue(phone.top() instanceof MyActivity);
        assertTrue(phone.shows("新名字"));

        phone.click("mine_rimg_head");
        // Each edited value must show again when the screen is reopened.
        for (String shown : new String[]{"新名字", "28岁", "读书", "-06-15", "河北省石家庄市", "女"}) {
            assertTrue(shown, phone.shows(shown));
        }
        String user = Phone.server("/api/user/login?phone=13800000000&password=123456");
        // The server's user record has the new name and an avatar under /files/upload/.
        assertTrue(user, user.contains("\"username\":\"新名字\"") && user.contains("/files/upload/"));
    }

    @Test
    public void ageAndHobbyNotSavedForACancelledAccountSaySo() {
        Phone phone = Mine.myPage();
        phone.click("mine_rimg_head");
        // the account is cancelled from another phone while this one stays logged in
        Phone.server("/api/code/send?type=1&phone=13800000000");
        String code = JSON.parseObject(Phone.server("/dev/lastcode?phone=13800000000")).getString("code");
        Phone.server("/api/user/cancel?userId=1&code=" + code);

        phone.click("年龄").type("et_input", "28").click("保存");
        assertEquals("修改失败，请重试", ShadowToast.getTextOfLatestToast());
        // The failed save keeps the user on the edit screen.
        assertTrue(phone.top() instanceof AgeModifyActivity);
        phone.back().click("兴趣爱好").type("et_input", "读书").click("保存");
        assertEquals("修改失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof HobbyActivity);
    }

    /** The host app's answer to the screen's last startActivityForResult. */
    private static void answer(Phone phone, int resultCode, Intent data) {
        ShadowActivity screen = shadowOf(phone.top());
        // getNextStartedActivityForResult takes the pending request, and its intent is passed back
        // so the screen matches the result to it.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, resultCode, data);
        phone.settle();
    }

    private static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 bitmap compressed as JPEG at quality 90; try-with-resources closes the
            // stream.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
