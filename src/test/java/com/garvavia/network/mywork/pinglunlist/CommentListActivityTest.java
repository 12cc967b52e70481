/*
 * Tests commenting on an article. Writing a comment asks for a login first. After that, an empty
 * comment is refused and sent comments show in the list and on the backend. A comment sent from
 * the article page shows only once the list is opened again.
 */
package com.garvavia.network.mywork.pinglunlist;

import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.run.Phone;
import com.garvavia.network.mywork.uiFragment.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Test
    public void aCommentSentAfterLoggingInShowsInTheList() {
        Phone phone = HomeTab.open();
        phone.click("tv_title_recommtitle").click("iv_pinglun");
        assertTrue(phone.top() instanceof CommentListActivity);
        assertTrue(phone.shows("公园建得真好！"));
        phone.click("写评论...");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        assertTrue(phone.top() instanceof CommentListActivity);

        phone.click("写评论...").click("comment_send");
        assertTrue(phone.events().contains("toast: 评论不能为空！"));
        phone.click("写评论...").type("et_sendmessage", "周末去看看").click("comment_send");
        assertTrue(phone.events().contains("toast: 发送成功"));
        assertTrue(phone.shows("周末去看看"));
        // The backend's list route is read directly, so the comment is known to be stored, not
        // only drawn.
        assertTrue(Phone.server("/api/comment/list?flagId=1001&type=6").contains("周末去看看"));
        phone.click("写评论...").type("et_sendmessage", "好看&好听").click("comment_send");
        assertTrue(phone.shows("好看&好听"));

        phone.back();
        phone.click("写评论...").type("et_sendmessage", "文章写得好").click("comment_send");
        assertTrue(phone.events().contains("toast: 发送成功"));
        // After back, the comment is sent from the article page, which does not show it; reopening
        // the list with iv_pinglun does.
        assertFalse(phone.shows("文章写得好"));
        phone.click("iv_pinglun");
        assertTrue(phone.shows("文章写得好"));
    }
}
