/*
 * Tests login and logout from the my page, and holds the helpers other tests in this package
 * share. myPage opens MyActivity logged out, myPageAs logs in through the login screen on top of
 * it, and lastCode fetches the verification code the server issued for a number.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A fresh server and a logged-out app with the my page open, as the tabs' header opens it. */
    static Phone myPage() {
        Phone phone = new Phone();
        // Both the login bean and the login flag are reset before MyActivity starts, so the page
        // builds in its logged-out form.
        MyNetWorkApplication.setLoginResultBean(null);
        MyNetWorkApplication.setLoginFlag(false);
        phone.start(new Intent(phone.app, MyActivity.class));
        phone.settle();
        return phone;
    }

    /** My page, logged in through the login screen. */
    static Phone myPageAs(String phoneNum, String password) {
        // The assertion makes callers fail here, not later, if the login does not return to
        // MyActivity.
        Phone phone = myPage().click("rl_nowlogin").type("et_phone", phoneNum).type("et_pwd", password).click("tv_login");
        assertTrue(phone.top() instanceof MyActivity);
        return phone;
    }

    /** The code the server issued for this phone, as the user reads it in the server's log. */
    static String lastCode(String phoneNum) {
        // Reads the code field of the JSON that the server's /dev/lastcode endpoint returns for
        // the number.
        return JSON.parseObject(Phone.server("/dev/lastcode?phone=" + phoneNum)).getString("code");
    }

    @Test
    public void logsInFromTheMyPageAndLogsOut() {
        Phone phone = new Phone().launch();
        // Here the bean is cleared after launch, before any screen reads it.
        MyNetWorkApplication.setLoginResultBean(null);
        phone.click("同意并继续").waitMs(1500).swipe("vp", "left").swipe("vp", "left").click("立即体验");
        phone.click("tv_maintitle").click("rl_nowlogin");
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        assertTrue(phone.top() instanceof MyActivity);
        assertTrue(phone.shows("测试用户"));
        // The seeded user's id is the string "1".
        assertEquals("1", MyNetWorkApplication.getLoginResultBean().getUserID());

        phone.click("mine_tv_loginName").click("tv_unlogin").click("tv_confirms");
        assertTrue(phone.top() instanceof MyActivity);
        assertNull(MyNetWorkApplication.getLoginResultBean());
        // Logged out, the page shows rl_nowlogin and no longer has rl_login.
        assertTrue(phone.find("rl_nowlogin") != null && phone.find("rl_login") == null);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Phone phone = myPage().click("rl_nowlogin");
        phone.type("et_phone", "13800000000").type("et_pwd", "654321").click("tv_login");
        assertTrue(phone.events().contains("toast: 手机号或密码错误"));
        assertTrue(phone.top() instanceof LoginActivity);
        assertNull(MyNetWorkApplication.getLoginResultBean());
    }
}
