/*
 * Walks the system settings screens in one session: clearing the cache, the about page before and
 * after the backend offers a newer version, downloading that update, sending feedback and logging
 * out. Each block starts where the previous one left the stack.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.untils.DataCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Test
    public void clearCacheUpdateFeedbackAndLogout() throws Exception {
        Phone phone = Mine.myPage();
        phone.click("系统设置").click("清除缓存");
        assertEquals("清理中", ShadowToast.getTextOfLatestToast());
        // waitMs moves the main looper's clock on 2.5 s and settles, so the delayed clean-up runs
        // before the size is read.
        phone.waitMs(2500);
        assertEquals("0KB", DataCleanManager.getTotalCacheSize(phone.app));
        phone.click("清除缓存");
        assertEquals("内存很干净，不需要清理", ShadowToast.getTextOfLatestToast());

        phone.back().click("关于我们");
        assertEquals("目前已经是最新版本了", ShadowToast.getTextOfLatestToast());
        phone.click("iv_app").click("aboutusimage").back();
        // This dev route sets the version the backend reports; its path names a file the stub
        // server serves, giving the download a known size.
        Phone.server("/dev/version?verCode=2&ver=1.1&filesize=3KB&desc=fix&path=/files/img/avatar.png");
        phone.click("关于我们");
        assertTrue(phone.shows("最新版本：1.1"));
        // Empties the event log so the check below sees only what the update tap started.
        phone.events();
        phone.click("立即更新");
        assertTrue(phone.events().contains("application/vnd.android.package-archive"));
        File apk = new File(phone.app.getExternalFilesDir(null), "update.apk");
        // update.apk must have the served file's byte count, which shows the whole download was
        // written.
        assertEquals(new File(getClass().getResource("/stubserver/files/img/avatar.png").toURI()).length(), apk.length());
        assertTrue(phone.top() instanceof MyActivity);
        assertFalse(phone.shows("立即更新"));

        phone.click("意见反馈").type("et_content", "希望增加夜间模式").click("提交");
        assertTrue(Phone.server("/dev/feedback").contains("希望增加夜间模式"));

        phone.click("mine_rimg_head").click("退出登录").click("确定");
        assertTrue(phone.shows("点击登录"));
        assertNull(MyNetWorkApplication.getLoginResultBean());
    }
}
