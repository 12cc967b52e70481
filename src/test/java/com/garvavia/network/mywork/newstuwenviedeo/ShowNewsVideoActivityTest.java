/*
 * Drives the video player's controls in full screen: playback speed, sharing and casting. It then
 * checks that leaving full screen removes the cast control, and that sharing from the page still
 * gives its failure toast.
 */
package com.garvavia.network.mywork.newstuwenviedeo;

import android.view.View;
import android.widget.GridView;

import com.garvavia.playvideo.ControlBean;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.uiFragment.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowNewsVideoActivityTest {

    @Test
    public void playerFullScreenSpeedShareAndCasting() {
        Phone phone = HomeTab.open();
        phone.click("video_name");
        assertTrue(phone.top() instanceof ShowNewsVideoActivity);
        assertTrue(phone.find("投屏") == null);

        phone.click("全屏").click("更多").click("1.5X");
        View cell = phone.find("1.5X");
        // Two parents up from the 1.5X label is the speed grid, whose adapter holds ControlBean
        // items; 1.5X is expected at position 5 and marked selected after its tap.
        GridView speeds = (GridView) cell.getParent().getParent();
        assertTrue(((ControlBean) speeds.getItemAtPosition(5)).isSelect());
        // Clears earlier events so the share toast below comes from this tap alone.
        phone.events();
        phone.click("微信好友");
        assertTrue(phone.events().contains("toast: WEIXIN 分享失败"));
        phone.click("投屏");
        assertTrue(phone.shows("未发现可投屏设备"));
        phone.click("退出投屏").click("退出全屏");
        assertTrue(phone.find("投屏") == null);
        assertTrue(phone.shows("全屏"));

        phone.click("iv_fenxiang");
        assertTrue(phone.events().contains("toast: SINA 分享失败啦"));
    }
}
