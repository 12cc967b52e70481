package com.garvavia.network.mywork.activity;

import android.content.Intent;

import com.garvavia.network.mywork.HomeActivity;

/**
 * The clicked splash advert ("url", "title"). AdverActivity has finished and left the way on to
 * this screen, so leaving it opens the home screen.
 */
public class SignGuanggaoActivity extends WebViewActivity {
    @Override
    public void finish() {
        if (!isFinishing()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.finish();
    }
}
