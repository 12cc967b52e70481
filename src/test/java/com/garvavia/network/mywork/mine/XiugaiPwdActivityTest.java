/*
 * Tests the password change for 13800000000. newPasswordPage logs in, verifies the phone by code
 * and reaches the new-password screen. The tests then check an accepted change against the
 * backend, and check that a short or mismatched password is refused while the old one still works.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.lastCode;
import static com.garvavia.network.mywork.mine.LoginActivityTest.myPageAs;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XiugaiPwdActivityTest {

    private static Phone newPasswordPage() {
        Phone phone = myPageAs("13800000000", "123456").click("mine_tv_loginName").click("ftv_xiugaimima");
        phone.type("et_phone_num", "13800000000").click("tv_send");
        phone.type("et_code", lastCode("13800000000")).click("下一步");
        assertTrue(phone.top() instanceof XiuGaiRepwdActivity);
        return phone;
    }

    @Test
    public void changesThePassword() {
        Phone phone = newPasswordPage();
        phone.type("et_input", "888888").type("et_reinput", "888888").click("确认修改");
        assertTrue(phone.top() instanceof LoginActivity);
        assertTrue(Phone.server("/api/user/login?phone=13800000000&password=123456").contains("手机号或密码错误"));
        // Both logins are checked, so the old password is shown to be replaced, not merely joined
        // by a second one.
        assertTrue(Phone.server("/api/user/login?phone=13800000000&password=888888").contains("登录成功"));
    }

    @Test
    public void refusesAShortOrUnequalPassword() {
        Phone phone = newPasswordPage();
        // Five characters is one below the six-character minimum that the toast names.
        phone.type("et_input", "88888").type("et_reinput", "88888").click("确认修改");
        assertTrue(phone.events().contains("toast: 密码长度不能小于6位！"));
        phone.type("et_input", "888888").type("et_reinput", "888889").click("确认修改");
        assertTrue(phone.events().contains("toast: 两次输入的密码不一致！"));
        assertTrue(phone.top() instanceof XiuGaiRepwdActivity);
        assertTrue(Phone.server("/api/user/login?phone=13800000000&password=123456").contains("登录成功"));
    }
}
