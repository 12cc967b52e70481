/*
 * Drives registration through the screens. codeSent opens the register page from the My page and
 * asks for a code. Each test then either finishes the password step and ends logged in, or is
 * refused. Phone.server reads the backend directly, so the checks cover both what the screen shows
 * and what the backend now holds.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.lastCode;
import static com.garvavia.network.mywork.mine.LoginActivityTest.myPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Shared start for both tests. Asserting the send-success toast here stops a failed send at
     * this step rather than at a later, less clear one.
     */
    private static Phone codeSent(String phoneNum) {
        Phone phone = myPage().click("rl_nowlogin").click("注册账号");
        phone.type("et_phone_num", phoneNum).click("tv_send");
        assertTrue(phone.events().contains("toast: 验证码发送成功"));
        return phone;
    }

    @Test
    public void registersWithTheCodeAndAPasswordGivenTwice() {
        Phone phone = codeSent("13700000000");
        phone.type("et_code", lastCode("13700000000")).click("cb_read").click("立即注册");
        assertTrue(phone.top() instanceof RegisterPwdActivity);
        phone.type("et_input", "222222").type("et_reinput", "222222").click("tv_register");
        assertTrue(phone.top() instanceof PrivateSettingActivity);
        assertEquals("13700000000", MyNetWorkApplication.getLoginResultBean().getPhoneNum());
        // Logging in through the backend with the new password proves the password reached the
        // server, not just the app's stored login.
        assertTrue(Phone.server("/api/user/login?phone=13700000000&password=222222").contains("登录成功"));
        phone.click("iv_back");
        assertTrue(phone.top() instanceof MyActivity);
        // The masked number keeps the first three and last four digits, so 13700000000 shows as
        // 137****0000.
        assertTrue(phone.shows("137****0000"));
    }

    @Test
    public void refusesAnUntickedAgreementAWrongCodeAndARegisteredPhone() {
        Phone phone = codeSent("13700000000");
        phone.type("et_code", lastCode("13700000000")).click("立即注册");
        assertTrue(phone.events().contains("toast: 您还没有同意服务条款！"));
        phone.type("et_code", "000000").click("cb_read").click("立即注册");
        assertTrue(phone.events().contains("toast: 验证失败，验证码不正确"));
        assertTrue(phone.top() instanceof RegisterActivity);
        // 13800000000 is the number other tests log in with, so the backend refuses to send it a
        // register code.
        phone.type("et_phone_num", "13800000000").click("tv_send");
        assertTrue(phone.events().contains("toast: 此号码已经注册过了！"));
    }
}
