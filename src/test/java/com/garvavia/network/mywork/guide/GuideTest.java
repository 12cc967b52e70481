/*
 * Walks the first-run guide: the page dots, the region choice, the interest check and the final
 * button into HomeActivity. focusedDot checks the indicator's state after each swipe by reading
 * which drawable each dot was created from.
 */
package com.garvavia.network.mywork.guide;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** The one dot drawn as focused. */
    private static int focusedDot(Phone phone) {
        // Fails unless there are exactly three dots and at most one of them uses page_focuese;
        // returns -1 when none does.
        LinearLayout points = (LinearLayout) phone.find("points");
        assertEquals(3, points.getChildCount());
        int focused = -1;
        for (int i = 0; i < points.getChildCount(); i++) {
            if (shadowOf(((ImageView) points.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.page_focuese) {
                // A second focused dot would trip this, since focused is no longer -1.
                assertEquals(-1, focused);
                focused = i;
            }
        }
        return focused;
    }

    @Test
    public void dotsFollowThePagesAndTheLastPageEntersHome() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, GuideActivity.class));
        phone.settle();
        assertEquals(0, focusedDot(phone));
        phone.swipe("vp", "left");
        assertTrue(phone.shows("选择您所在的地区"));
        // The region buttons are exclusive: after 北京 then 辽宁 only liaoning stays checked.
        phone.click("北京").click("辽宁");
        assertFalse(((RadioButton) phone.find("beijing")).isChecked());
        assertTrue(((RadioButton) phone.find("liaoning")).isChecked());
        assertEquals(1, focusedDot(phone));
        phone.swipe("vp", "left");
        assertEquals(2, focusedDot(phone));
        phone.click("新闻");
        assertTrue(((android.widget.CheckBox) phone.find("cb_1")).isChecked());
        phone.click("立即体验");
        assertTrue(phone.top() instanceof HomeActivity);
        // The recorded finish of GuideActivity shows the guide leaves the back stack once home
        // opens.
        assertTrue(phone.events().contains("<- GuideActivity finished"));
    }
}
