package com.garvavia.network.mywork.mine;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.lastCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Only a user without a phone (a third-party login, which needs a platform app this host lacks) reaches the bind
 * screen: the test logs such a user in with the server's third-party login answer, then walks from the my page.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static Phone bindPage() {
        Phone phone = new Phone();
        String user = Phone.server("/api/user/thirdLogin?platform=wx&openId=o1&name=wxuser");
        MyNetWorkApplication.setLoginResultBean(JSON.parseArray(user).getJSONObject(0).toJavaObject(LoginResultBean.class));
        MyNetWorkApplication.setLoginFlag(true);
        phone.start(new Intent(phone.app, MyActivity.class));
        phone.settle().click("mine_tv_loginName").click("ftv_phone_number");
        assertTrue(phone.top() instanceof BindPhoneActivity);
        return phone;
    }

    @Test
    public void bindsAPhone() {
        Phone phone = bindPage();
        phone.type("et_phone_num", "13600000000").click("tv_send");
        phone.type("et_code", lastCode("13600000000")).click("绑定");
        assertTrue(phone.top() instanceof PrivateSettingActivity);
        assertEquals("13600000000", MyNetWorkApplication.getLoginResultBean().getPhoneNum());
        assertTrue(Phone.server("/api/user/registered?phone=13600000000").contains("已经注册过了"));
    }

    @Test
    public void refusesARegisteredPhoneAndAnUnsentCode() {
        Phone phone = bindPage();
        phone.type("et_phone_num", "13800000000").click("tv_send");
        assertTrue(phone.events().contains("toast: 该手机号已经注册，请直接使用手机号登录"));
        phone.type("et_code", "123456").click("绑定");
        assertTrue(phone.events().contains("toast: 请先发送验证码！"));
        assertTrue(phone.top() instanceof BindPhoneActivity);
    }
}
