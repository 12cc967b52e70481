package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.run.Phone;

/** The way to the my page from the start, logged in through LoginActivity as the seeded user. */
class Mine {

    static Phone myPage() {
        MyNetWorkApplication.setLoginResultBean(null);
        Phone phone = new Phone().launch();
        phone.click("同意并继续").waitMs(1500);
        phone.swipe("vp", "left").swipe("vp", "left").click("立即体验");
        phone.click("tv_maintitle").click("rl_nowlogin");
        phone.type("et_phone", "13800000000").type("et_pwd", "123456").click("tv_login");
        return phone;
    }
}
