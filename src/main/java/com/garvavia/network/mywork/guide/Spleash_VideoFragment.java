package com.garvavia.network.mywork.guide;

import android.support.v4.app.Fragment;

/**
 * GuideActivity's fourth page, which its pager never shows (getCount is 3); no intro video is
 * named anywhere in the app, so it has no content.
 */
public class Spleash_VideoFragment extends Fragment {

    public Spleash_VideoFragment getInstance() {
        return new Spleash_VideoFragment();
    }
}
