/*
 * Gives a ViewPager fragments from its own list by position and keeps a fixed base elevation for
 * callers to read. The fragment list starts empty and the page count follows its size.
 */
package com.garvavia.network.mywork.view.cardview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of card fragments with a given resting elevation.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Resting elevation set at construction and never changed.
     */
    private final float baseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        this.baseElevation = baseElevation;
    }

    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
