/*
 * Tests account cancellation for 13900000000. cancelPage logs in with that number and opens the
 * cancel screen from the profile. One test confirms with a code and checks that the backend
 * forgets the account; the other checks that the refusals leave it registered.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.lastCode;
import static com.garvavia.network.mywork.mine.LoginActivityTest.myPageAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnRegisterActivityTest {

    private static Phone cancelPage() {
        Phone phone = myPageAs("13900000000", "654321").click("mine_tv_loginName").click("tv_zhuxiao").click("tv_confirms");
        assertTrue(phone.top() instanceof UnRegisterActivity);
        return phone;
    }

    @Test
    public void cancelsTheAccount() {
        Phone phone = cancelPage();
        phone.type("et_phone_num", "13900000000").click("tv_send");
        phone.type("et_code", lastCode("13900000000")).click("cb_read").click("确认注销");
        assertTrue(phone.events().contains("toast: 注销成功"));
        assertTrue(phone.top() instanceof MyActivity);
        assertNull(MyNetWorkApplication.getLoginResultBean());
        // The old password no longer logs in and the registered route answers not registered, so
        // the backend dropped the account, not only the app.
        assertTrue(Phone.server("/api/user/login?phone=13900000000&password=654321").contains("手机号或密码错误"));
        assertTrue(Phone.server("/api/user/registered?phone=13900000000").contains("尚未注册"));
    }

    @Test
    public void refusesAnUnregisteredPhoneAndAnUntickedAgreement() {
        Phone phone = cancelPage();
        phone.type("et_phone_num", "13700000000").click("tv_send");
        assertTrue(phone.events().contains("toast: 此号码尚未注册！"));
        assertEquals("", lastCode("13700000000"));
        // Switching to the logged-in number lets a code go out, so only the unticked agreement can
        // cause the next refusal.
        phone.type("et_phone_num", "13900000000").click("tv_send");
        phone.type("et_code", lastCode("13900000000")).click("确认注销");
        assertTrue(phone.events().contains("toast: 您还没有同意注销协议！"));
        assertTrue(phone.top() instanceof UnRegisterActivity);
        // The number is still registered, so neither refusal reached the backend's cancel step.
        assertTrue(Phone.server("/api/user/registered?phone=13900000000").contains("已经注册过了"));
    }
}
