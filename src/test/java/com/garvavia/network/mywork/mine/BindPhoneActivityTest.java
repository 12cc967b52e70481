/*
 * Binds a phone number to an account made by third-party login, and checks the refusals on that
 * screen. bindPage reaches BindPhoneActivity from a clean start by logging in with 微信, whose user
 * has no phone and shows 未绑定. Codes are read from the server through lastCode.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.lastCode;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user without a phone comes from a third-party login; from the start, 微信 on the login screen makes one. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static Phone bindPage() {
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500).swipe("vp", "left").swipe("vp", "left").click("立即体验");
        // 微信 on the login screen creates the third-party user that the rest of the path depends
        // on.
        phone.click("tv_maintitle").click("rl_nowlogin").click("微信");
        assertTrue(phone.top() instanceof MyActivity);
        assertTrue(phone.shows(MyNetWorkApplication.getLoginResultBean().getUsername()));
        phone.click("mine_tv_loginName");
        assertTrue(phone.shows("未绑定"));
        phone.click("ftv_phone_number");
        assertTrue(phone.top() instanceof BindPhoneActivity);
        return phone;
    }

    @Test
    public void bindsAPhone() {
        Phone phone = bindPage();
        phone.type("et_phone_num", "13600000000").click("tv_send");
        // A wrong code keeps the user on BindPhoneActivity.
        phone.type("et_code", "000000").click("绑定");
        assertTrue(phone.top() instanceof BindPhoneActivity);
        // lastCode returns the code the server issued for this number after tv_send.
        phone.type("et_code", lastCode("13600000000")).click("绑定");
        assertTrue(phone.top() instanceof PrivateSettingActivity);
        assertTrue(phone.shows("136****0000"));
        // Once bound, the server treats the number as registered.
        assertTrue(Phone.server("/api/user/registered?phone=13600000000").contains("已经注册过了"));

        // The thirdlogin preferences hold entries while logged in this way and are emptied by
        // logging out.
        assertFalse(phone.app.getSharedPreferences("thirdlogin", 0).getAll().isEmpty());
        phone.click("tv_unlogin").click("tv_confirms");
        assertTrue(phone.app.getSharedPreferences("thirdlogin", 0).getAll().isEmpty());
    }

    @Test
    public void refusesARegisteredPhoneAndAnUnsentCode() {
        Phone phone = bindPage();
        phone.type("et_phone_num", "13800000000").click("tv_send");
        assertTrue(phone.events().contains("toast: 该手机号已经注册，请直接使用手机号登录"));
        // A code typed after a refused send is rejected, because no code was sent.
        phone.type("et_code", "123456").click("绑定");
        assertTrue(phone.events().contains("toast: 请先发送验证码！"));
        assertTrue(phone.top() instanceof BindPhoneActivity);
    }
}
