/*
 * Walks the home screen's column tabs. It checks that each tab shows its own list and that a topic
 * item opens its detail screen. It then edits the columns in the column editor and checks the tab
 * bar after each return and after a fresh launch. tabs() reads the tab bar as the texts of
 * rg_nav_content's children, joined by single spaces.
 */
package com.garvavia.network.mywork.sortmenu;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.uiFragment.HomeTab;
import com.garvavia.network.mywork.zhuanti.ZhunTi1DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Test
    public void columnTabsShowTheirListsAndFollowTheColumnEditor() {
        Phone phone = HomeTab.open();
        assertEquals("推荐 要闻 本地 专题 视听", tabs(phone));
        phone.click("本地").waitMs(1000);
        assertTrue(phone.shows("图书馆延长开放时间"));
        // This headline belongs to 要闻 and is shown there later, so its absence here shows that
        // each column loads its own list.
        assertFalse(phone.shows("城区新增两条公交线路"));
        phone.click("专题").waitMs(1000).click("老街新貌");
        assertTrue(phone.top() instanceof ZhunTi1DetailActivity);
        phone.back();

        phone.click("栏目");
        assertTrue(phone.top() instanceof ChannelActivity);
        // After these taps and the second tap on 要闻, the bar loses 视听 and 要闻 moves last.
        phone.click("视听").click("要闻");
        phone.click("要闻");
        phone.click("iv_back").waitMs(1000);
        assertEquals("推荐 本地 专题 要闻", tabs(phone));
        phone.click("要闻").waitMs(1000);
        assertTrue(phone.shows("城区新增两条公交线路"));

        phone.click("栏目");
        assertTrue(phone.shows("视听"));
        // Tapping and long-pressing 视听 and then leaving with back puts 视听 back in the bar, ahead
        // of 要闻.
        phone.click("视听").longClick("视听").back().waitMs(1000);
        assertEquals("推荐 本地 专题 视听 要闻", tabs(phone));

        // Opened again, the app keeps the edited columns.
        phone.launch().waitMs(2000).click("tvdun").waitMs(1000);
        assertEquals("推荐 本地 专题 视听 要闻", tabs(phone));
    }

    /**
     * Each child of the group is cast to TextView, so a tab that is not a text view fails the test
     * with a ClassCastException.
     */
    private static String tabs(Phone phone) {
        RadioGroup group = (RadioGroup) phone.find("rg_nav_content");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            b.append(i > 0 ? " " : "").append(((TextView) group.getChildAt(i)).getText());
        }
        return b.toString();
    }
}
