/*
 * Follows a community to earn points, then checks the points screen's total, tasks, history, rules
 * and mall pages, and an H5 activity page opened with its extras. loaded() reads the URL each
 * WebView page actually loaded.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.webkit.WebView;

import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJiFenActivityTest {

    @Test
    public void pointsTotalTasksHistoryRulesMallAndH5() {
        // Mine.myPage logs in and img_back leaves the my page for the tabs.
        Phone phone = Mine.myPage().click("img_back");
        // The follow earns points; tv_maintitledianbo goes back to the my page.
        phone.click("点播").click("iv_follow").click("tv_maintitledianbo");

        phone.click("iv_jifen");
        assertEquals("10", text(phone, "tv_total_number"));
        assertTrue(phone.shows("收听节目") && phone.shows("新人首次关注社区"));
        phone.click("积分明细");
        assertTrue(phone.shows("关注社区") && phone.shows("+1") && phone.shows("注册"));
        phone.click("积分规则");
        assertEquals("积分规则", text(phone, "titlename"));
        assertTrue(loaded(phone).endsWith("/page/rules"));

        // Three backs return from the rules page to the screen that has 积分商城.
        phone.back().back().back().click("积分商城");
        assertTrue(loaded(phone).endsWith("/page/mall?userId=1"));
        // The mall page rendered by the server for userId 1 shows the user's points.
        assertTrue(Phone.server("/page/mall?userId=1").contains("我的积分：16"));

        // an H5 item of a news list
        String url = System.getProperty("mywork.server") + "/page/activity?id=1006";
        // SignH5Activity is started directly with id, url, title and img extras; it must show the
        // title and load the url unchanged.
        phone.start(new Intent(phone.app, SignH5Activity.class).putExtra("id", "1006").putExtra("url", url)
                .putExtra("title", "春季志愿活动报名").putExtra("img", ""));
        phone.settle();
        assertEquals("春季志愿活动报名", text(phone, "titlename"));
        assertEquals(url, loaded(phone));
    }

    private static String text(Phone phone, String id) {
        return ((android.widget.TextView) phone.find(id)).getText().toString();
    }

    private static String loaded(Phone phone) {
        return shadowOf((WebView) phone.find("webview")).getLastLoadedUrl();
    }
}
