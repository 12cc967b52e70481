package com.garvavia.network.mywork.mine;

import com.garvavia.network.mywork.activity.WebViewActivity;

/**
 * An H5 news item ("url", "title").
 */
public class SignH5Activity extends WebViewActivity {
}
