/*
 * Drives the search page opened from the home tab. Hot words appear numbered, and a typed keyword
 * searched with enter lists matches that open a news detail page. Cancel clears the results and
 * shows the saved keywords, and tapping a hot word searches it. The test also checks the server's
 * hot-word order, and that a search sent by the keyboard's action button is saved after the
 * earlier keywords.
 */
package com.garvavia.network.mywork.activity;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.uiFragment.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchShowsHotWordsResultsAndSavedKeywords() {
        Phone phone = HomeTab.open();
        phone.click("tv_search");
        assertTrue(phone.top() instanceof SearchActivity);
        assertTrue(phone.shows("1 天气"));

        // Enter on the field runs the search; 公园 matches one headline.
        phone.type("name_et", "公园").enter("name_et");
        assertEquals("市区新建三座口袋公园", HomeTab.text(phone, "tv_search_title"));
        phone.click("市区新建三座口袋公园");
        assertTrue(phone.top() instanceof ShowNewsDetailsActivity);
        phone.back().click("取消");
        assertEquals("公园", labels(phone));
        assertTrue(phone.find("tv_search_title") == null);

        // A second enter after cancel shows no results and adds no saved keyword.
        phone.enter("name_et");
        assertTrue(phone.find("tv_search_title") == null);
        assertEquals("公园", labels(phone));
        phone.click("2 公园");
        assertEquals("市区新建三座口袋公园", HomeTab.text(phone, "tv_search_title"));
        phone.click("取消").click("1 天气");
        assertEquals("本周天气晴好气温回升", HomeTab.text(phone, "tv_search_title"));
        // The hot list begins with the two searched words, 天气 first.
        assertTrue(Phone.server("/api/search/hot").startsWith("[\"天气\",\"公园\""));

        // the soft keyboard's search key sends no key event; a part of a saved keyword is a keyword of its own
        phone.click("取消").type("name_et", "公");
        ((EditText) phone.find("name_et")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("市区新建三座口袋公园", HomeTab.text(phone.settle(), "tv_search_title"));
        phone.click("取消");
        // Saved keywords keep the order of first search, and 公 is stored on its own even though it
        // begins 公园.
        assertEquals("公园 天气 公", labels(phone));
    }

    /** The saved keywords shown as labels. */
    private static String labels(Phone phone) {
        ViewGroup flow = (ViewGroup) phone.find("id_flowlayout");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            b.append(i > 0 ? " " : "").append(((TextView) flow.getChildAt(i)).getText());
        }
        return b.toString();
    }
}
