/*
 * Robolectric test that starts HomeActivity and, for each of four tabs, checks that the header
 * title opens MyActivity and the header search opens SearchActivity, going back after each.
 * Finally the 服务 tab must keep HomeActivity on top and show a list.
 */
package com.garvavia.network.mywork;

import android.content.Intent;

import com.garvavia.network.mywork.activity.SearchActivity;
import com.garvavia.network.mywork.mine.MyActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachTabOpensAndItsHeaderGoesToMyPageAndSearch() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        phone.settle();
        String[][] tabs = {{"直播", "zhibo"}, {"点播", "dianbo"}, {"拍客", "paike"}, {"首页", ""}};
        for (String[] tab : tabs) {
            phone.click(tab[0]);
            assertTrue(phone.top() instanceof HomeActivity);
            // Header targets carry the tab's suffix, and the home tab's suffix is empty:
            // tv_maintitlezhibo versus tv_maintitle.
            phone.click("tv_maintitle" + tab[1]);
            assertTrue(tab[0], phone.top() instanceof MyActivity);
            phone.back().click("tv_search" + tab[1]);
            assertTrue(tab[0], phone.top() instanceof SearchActivity);
            phone.back();
        }
        phone.click("服务");
        assertTrue(phone.top() instanceof HomeActivity);
        assertNotNull(phone.find("list"));
    }
}
