package com.garvavia.network.mywork.uiFragment;

import android.view.View;
import android.widget.TextView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

import static org.junit.Assert.assertTrue;

/** The way to Home's first tab for the news tests: the start, privacy, guide, home; logged out. */
public class HomeTab {

    public static Phone open() {
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500);
        phone.swipe("vp", "left").swipe("vp", "left").click("立即体验").waitMs(1000);
        assertTrue(phone.top() instanceof HomeActivity);
        return phone;
    }

    /** The text of the shown view with this id on the top screen. */
    public static String text(Phone phone, String id) {
        View v = phone.find(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
