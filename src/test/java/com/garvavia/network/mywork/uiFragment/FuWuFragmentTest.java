/*
 * Starts HomeActivity directly, switches to the services tab and checks that entries from more
 * than one group are shown. It then taps one service and checks that its detail screen shows the
 * quoted name and that its web view loads the backend page for id 12.
 */
package com.garvavia.network.mywork.uiFragment;

import android.content.Intent;
import android.webkit.WebView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.fuwu.FuwuDetailActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FuWuFragmentTest {

    @Test
    public void servicesShowGroupedAndOneOpensItsPage() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        phone.settle().click("tab_fuwu");
        assertTrue(phone.shows("便民服务") && phone.shows("政务服务") && phone.shows("公积金查询"));

        phone.click("公交查询");
        assertTrue(phone.top() instanceof FuwuDetailActivity);
        assertTrue(phone.shows("\"公交查询\""));
        // The URL is read from Robolectric's WebView shadow, which records the last URL given to
        // the view.
        String url = shadowOf((WebView) phone.find("webview")).getLastLoadedUrl();
        assertEquals(System.getProperty("mywork.server") + "/page/service?id=12", url);
        // The same path is requested from the backend through Phone.server, and the reply must
        // name the service.
        assertTrue(Phone.server("/page/service?id=12").contains("公交查询"));
    }
}
