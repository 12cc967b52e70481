package com.garvavia.network.mywork.activity;

import android.os.Bundle;

import com.garvavia.network.mywork.mine.JiFenShangChengActivity;

/**
 * The in-app browser: the web screen of JiFenShangChengActivity ("url", heading "title"), also
 * started with the heading as "name".
 */
public class WebViewActivity extends JiFenShangChengActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", getIntent().getStringExtra("name"));
        }
        super.onCreate(savedInstanceState);
    }
}
