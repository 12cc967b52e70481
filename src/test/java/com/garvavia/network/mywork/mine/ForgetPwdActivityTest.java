/*
 * Resets a forgotten password through the send-code, verify and re-enter screens, then proves on
 * the server that the old password fails and in the app that the new one logs in. The second test
 * checks the refusals for an unknown number and a wrong code.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.lastCode;
import static com.garvavia.network.mywork.mine.LoginActivityTest.myPage;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetsAForgottenPassword() {
        Phone phone = myPage().click("rl_nowlogin").click("忘记密码");
        phone.type("et_phone_num", "13800000000").click("tv_send");
        // The real code comes from the server via lastCode, so verification passes.
        phone.type("et_code", lastCode("13800000000")).click("下一步");
        assertTrue(phone.top() instanceof ForgetRepwdActivity);
        phone.type("et_input", "777777").type("et_reinput", "777777").click("确认修改");
        assertTrue(phone.events().contains("toast: 修改成功！"));
        assertTrue(phone.top() instanceof LoginActivity);
        // Asked directly, the server now rejects the old password.
        assertTrue(Phone.server("/api/user/login?phone=13800000000&password=123456").contains("手机号或密码错误"));
        phone.type("et_phone", "13800000000").type("et_pwd", "777777").click("tv_login");
        assertTrue(phone.top() instanceof MyActivity);
    }

    @Test
    public void refusesAnUnregisteredPhoneAndAWrongCode() {
        Phone phone = myPage().click("rl_nowlogin").click("忘记密码");
        phone.type("et_phone_num", "13700000000").click("tv_send");
        assertTrue(phone.events().contains("toast: 此号码尚未注册！"));
        // A registered number with a wrong code stays on ForgetPwdActivity.
        phone.type("et_phone_num", "13800000000").click("tv_send").type("et_code", "000000").click("下一步");
        assertTrue(phone.events().contains("toast: 验证失败，验证码不正确"));
        assertTrue(phone.top() instanceof ForgetPwdActivity);
    }
}
