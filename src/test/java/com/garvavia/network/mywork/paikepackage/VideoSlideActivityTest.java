package com.garvavia.network.mywork.paikepackage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.run.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoSlideActivityTest {

    /** The one page shown is the video at this position, and it plays. */
    private static void plays(Phone phone, int position) {
        RecyclerView pager = (RecyclerView) phone.find("recycler");
        assertEquals(1, pager.getChildCount());
        assertEquals(position, pager.getChildAdapterPosition(pager.getChildAt(0)));
        assertTrue(((VideoView) pager.getChildAt(0).findViewById(com.garvavia.network.mywork.R.id.video_view)).isPlaying());
    }

    @Test
    public void videoPlaysPagesAndTakesACommentThatTheListThenShows() {
        MyNetWorkApplication.setLoginResultBean(null);
        MyNetWorkApplication.setLoginFlag(false);
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, HomeActivity.class));
        phone.settle().click("tab_paike").click("随手拍：雨后彩虹");
        assertTrue(phone.top() instanceof VideoSlideActivity);
        plays(phone, 0);
        phone.swipe("recycler", "up").waitMs(500);
        plays(phone, 1);
        phone.swipe("recycler", "down").waitMs(500);
        plays(phone, 0);

        // Not logged in: sending opens the login screen; an empty comment is refused first.
        phone.click("说点什么…").click("comment_send");
        assertTrue(phone.events().contains("评论不能为空！"));
        phone.click("说点什么…").type("et_sendmessage", "好看").click("comment_send");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");

        // Logged in, back on the video: sending goes out; its comment list then shows it.
        assertTrue(phone.top() instanceof VideoSlideActivity);
        phone.click("说点什么…").type("et_sendmessage", "真漂亮").click("comment_send");
        assertTrue(phone.events().contains("toast: 发送成功"));
        phone.click("iv_pinglun");
        assertTrue(phone.top() instanceof MakingCommentActivity);
        assertTrue(phone.shows("真漂亮") && phone.shows("彩虹好美"));

        // Back on the video (its views rebuilt on resume), the comment bar still sends what is typed.
        phone.click("img_back").click("说点什么…").type("et_sendmessage", "再看一遍").click("comment_send");
        assertTrue(Phone.server("/api/comment/list?userId=1&flagId=3001&start=0&size=20&type=6").contains("再看一遍"));
    }
}
