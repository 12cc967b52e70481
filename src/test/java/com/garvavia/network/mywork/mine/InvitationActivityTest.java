/*
 * Fills in an invitation code as one user and checks that the inviter's count goes up, then checks
 * that empty and unknown codes are refused without changing the count.
 */
package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garvavia.network.mywork.mine.LoginActivityTest.myPageAs;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @Test
    public void anInviteCodeFilledInCountsForTheInviter() {
        // rl_messagecenter on the my page opens the invitation code entry for this second user.
        Phone phone = myPageAs("13900000000", "654321").click("rl_messagecenter");
        phone.type("et_code", "AB12CD").click("确认");
        assertTrue(phone.events().contains("toast: 邀请码填写成功"));
        assertTrue(phone.top() instanceof MyActivity);

        // Logging out and in again as 13800000000 shows the inviter's side of the same code.
        phone.click("mine_tv_loginName").click("tv_unlogin").click("tv_confirms");
        phone.click("rl_nowlogin").type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        phone.click("rl_appinomt");
        assertTrue(phone.top() instanceof InvitationRegisterActivity);
        assertTrue(phone.shows("邀请码：AB12CD"));
        assertTrue(phone.shows("我共邀请了1位好友"));
    }

    @Test
    public void refusesAnEmptyOrUnknownCode() {
        Phone phone = myPageAs("13900000000", "654321").click("rl_messagecenter");
        phone.click("确认");
        assertTrue(phone.events().contains("toast: 请输入邀请码"));
        phone.type("et_code", "ZZZZZZ").click("确认");
        assertTrue(phone.events().contains("toast: 邀请码无效"));
        assertTrue(phone.top() instanceof InvitationActivity);
        // The count comes back as the string "0" in the server's JSON, so a refused code adds
        // nothing.
        assertTrue(Phone.server("/api/invite/count?userId=1").contains("\"count\":\"0\""));
    }
}
