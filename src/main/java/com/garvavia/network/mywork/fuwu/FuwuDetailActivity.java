package com.garvavia.network.mywork.fuwu;

import com.garvavia.network.mywork.activity.WebViewActivity;

/**
 * A service menu's web page ("url", "name").
 */
public class FuwuDetailActivity extends WebViewActivity {
}
