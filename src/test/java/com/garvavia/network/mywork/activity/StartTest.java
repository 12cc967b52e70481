package com.garvavia.network.mywork.activity;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.guide.GuideActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesPrivacyGuideHome() {
        Phone phone = new Phone().launch();
        assertTrue(phone.shows("同意并继续"));
        phone.click("同意并继续").waitMs(1500);
        assertTrue(phone.top() instanceof GuideActivity);
        phone.swipe("vp", "left").swipe("vp", "left").click("立即体验");
        assertTrue(phone.top() instanceof HomeActivity);
    }
}
