/*
 * Checks that after the home screen is recreated, the 本地 column still shows its list and the 专题
 * column still has its 老街新貌 entry.
 */
package com.garvavia.network.mywork.uiFragment;

import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void newsColumnsKeepTheirListsWhenTheScreenIsRecreated() {
        Phone phone = HomeTab.open();
        phone.click("本地").waitMs(1000);
        phone.recreate().waitMs(1000);
        phone.click("本地").waitMs(1000);
        assertTrue(phone.shows("图书馆延长开放时间"));
        phone.click("专题").waitMs(1000);
        assertNotNull(phone.find("老街新貌"));
    }
}
