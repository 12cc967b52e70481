/*
 * Checks the recommendation page on Home's first tab: the headline, two marquees, the banner
 * counter and the first list page. It loads page two by swiping up and returns to page one by
 * pulling down. It also checks that the headline, a marquee entry from each marquee and the banner
 * each open the matching detail screen. marquee() reads the text of the view that a ViewFlipper
 * currently shows.
 */
package com.garvavia.network.mywork.uiFragment;

import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommandDetailFragmentTest {

    /**
     * An item that appears only after the second list page loads, so its presence tells whether
     * loading more or refreshing took effect.
     */
    private static final String PAGE_TWO_ITEM = "春季招聘会提供岗位三千个";

    @Test
    public void recommendationsShowPageLoadMoreRefreshAndOpen() {
        Phone phone = HomeTab.open();
        assertEquals("市区新建三座口袋公园", HomeTab.text(phone, "tv_title_recommtitle"));
        assertEquals("春季农业生产全面展开", marquee(phone, "marqueeView"));
        assertEquals("本周交通出行提示", marquee(phone, "marqueeView1"));
        assertTrue(phone.shows("1/4"));
        assertTrue(phone.shows("本周天气晴好气温回升"));
        assertFalse(phone.shows(PAGE_TWO_ITEM));

        // Swipes repeat up to 20 times because one swipe may not reach the list's end; each waits
        // 2.5 s so a started load can finish.
        for (int i = 0; i < 20 && !phone.shows(PAGE_TWO_ITEM); i++) {
            phone.swipe("refreshLayout", "up").waitMs(2500);
        }
        assertTrue(phone.shows(PAGE_TWO_ITEM));
        // Pulling down refreshes the list back to page one, which drops the page-two item.
        for (int i = 0; i < 20 && phone.shows(PAGE_TWO_ITEM); i++) {
            phone.swipe("refreshLayout", "down").waitMs(2500);
        }
        assertFalse(phone.shows(PAGE_TWO_ITEM));
        assertTrue(phone.shows("本周天气晴好气温回升"));

        phone.click("tv_title_recommtitle");
        assertTrue(phone.top() instanceof ShowNewsDetailsActivity);
        assertEquals("市区新建三座口袋公园", HomeTab.text(phone, "tv_newsTitle"));
    }

    @Test
    public void marqueesAndBannerOpenTheItemTheyShow() {
        Phone phone = HomeTab.open();
        // The marquees flip every 3 s while their window shows; the host's windows never report shown.
        ((ViewFlipper) phone.find("marqueeView")).showNext();
        ((ViewFlipper) phone.find("marqueeView1")).showNext();
        assertEquals("视频：夜色中的老城", marquee(phone, "marqueeView"));
        phone.click("视频：夜色中的老城");
        assertTrue(phone.top() instanceof ShowNewsVideoActivity);
        assertEquals("视频：夜色中的老城", HomeTab.text(phone, "tv_name"));
        phone.back();
        assertEquals("图集：油菜花开满山坡", marquee(phone, "marqueeView1"));
        phone.click("图集：油菜花开满山坡");
        assertTrue(phone.top() instanceof ShowNewsTujiActivity);
        phone.back();

        // After 3 s the banner has moved from its first slide to its second, 1/4 to 2/4, so the
        // click opens the second item.
        phone.waitMs(3000);
        assertTrue(phone.shows("2/4"));
        phone.click("convenientBanner");
        assertTrue(phone.top() instanceof ShowNewsTujiActivity);
        assertEquals("图集：油菜花开满山坡", HomeTab.text(phone, "tv_title"));
    }

    private static String marquee(Phone phone, String id) {
        return ((TextView) ((ViewFlipper) phone.find(id)).getCurrentView()).getText().toString();
    }
}
