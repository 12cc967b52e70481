package com.garvavia.network.mywork.zhuanti;

import android.content.Intent;

import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.uiFragment.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZhunTi1DetailActivityTest {

    @Test
    public void topicsListTheirNewsAndOpenThem() {
        Phone phone = HomeTab.open();
        phone.click("专题").waitMs(1000).click("老街新貌");
        assertTrue(phone.top() instanceof ZhunTi1DetailActivity);
        assertEquals("老街新貌", HomeTab.text(phone, "tv_name"));
        assertTrue(phone.shows("老街改造纪实"));
        phone.click("视频：老街的记忆");
        assertTrue(phone.top() instanceof ShowNewsVideoActivity);
        phone.back().back();

        // ZhunTiDetailActivity, the list form of a topic, takes the same extras (no screen starts it).
        phone.start(new Intent(phone.app, ZhunTiDetailActivity.class).putExtra("nodeid", "201").putExtra("zhuantiname", "老街新貌"));
        phone.settle();
        assertEquals("老街新貌", HomeTab.text(phone, "tv_name"));
        phone.click("老街改造纪实");
        assertTrue(phone.top() instanceof ShowNewsDetailsActivity);
    }
}
