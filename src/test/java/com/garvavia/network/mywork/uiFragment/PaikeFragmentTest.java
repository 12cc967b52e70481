/*
 * Tests the paike tab. paike() starts HomeActivity, lets it settle and taps tab_paike, and each
 * test begins from there. One test checks that category tabs swap the grid's videos and that
 * scrolling past the end appends the next page. The other checks that the collect icon adds a
 * record for user 3001 to the local database and that a second tap removes it.
 */
package com.garvavia.network.mywork.uiFragment;

import android.content.Intent;
import android.widget.GridView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaikeFragmentTest {

    private Phone paike() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        return phone.settle().click("tab_paike");
    }

    @Test
    public void tabsListVideosAndLoadMoreAppendsTheNextPage() {
        Phone phone = paike();
        assertTrue(phone.shows("随手拍：雨后彩虹"));
        phone.click("美食").waitMs(500);
        assertTrue(phone.shows("美食：手工面条"));
        assertFalse(phone.shows("随手拍：雨后彩虹"));

        phone.click("随手拍").waitMs(500);
        GridView gv = (GridView) phone.find("gv");
        // The first page holds 20 items.
        assertEquals(20, gv.getAdapter().getCount());
        // Swipes continue only while the grid can still scroll down, capped at 8, so the loop
        // stops at the bottom.
        for (int i = 0; i < 8 && gv.canScrollVertically(1); i++) phone.swipe("gv", "up");
        // A further swipe at the bottom loads the next page, and 2.5 s lets it arrive: 20 items
        // become 22.
        phone.swipe("gv", "up").waitMs(2500);
        assertEquals(22, gv.getAdapter().getCount());
    }

    @Test
    public void collectingAnItemKeepsItUntilTappedAgain() {
        Phone phone = paike();
        SheQuDBuser db = new SheQuDBuser(phone.app);
        phone.click("iv_shouchang");
        // The record is read back through SheQuDBuser, so the check covers what was stored and not
        // only the icon.
        assertEquals(1, db.listByUserId("3001").size());
        phone.click("iv_shouchang");
        assertTrue(db.listByUserId("3001").isEmpty());
    }
}
