package com.garvavia.network.mywork.view.cardview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Raises the centred card (up to 8 times its resting elevation) and, with scaling on, enlarges it
 * by up to 10%; cards further off sink back.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private CardPagerAdapter cardAdapter;
    private CardFragmentPagerAdapter fragmentAdapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        this.cardAdapter = adapter;
    }

    public ShadowTransformer(ViewPager viewPager, CardFragmentPagerAdapter adapter) {
        this.fragmentAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        float nearness = 1 - Math.min(1f, Math.abs(position));
        float scale = scalingEnabled ? 1 + 0.1f * nearness : 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
        float base = cardAdapter != null ? cardAdapter.getBaseElevation() : fragmentAdapter.getBaseElevation();
        page.setElevation(base + base * 7 * nearness);
    }
}
