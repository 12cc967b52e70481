/*
 * Shows a two-page ViewPager kept in step with a two-button RadioGroup, plus a back image that
 * closes the screen. Checking a button moves the pager, and swiping the pager checks the matching
 * button; both pages show a BaoLiaoFragment.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uiFragment.BaoLiaoFragment;
import com.garvavia.network.mywork.uibase.BaseActivity;

public class MineBaoLiaoActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rg;
    private ViewPager mViewPager_2;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private ImageView iv_nav_indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bao_liao);
        initView();
    }

    private void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        findViewById(R.id.iv_back_baoliao).setOnClickListener(this);
        mViewPager_2 = (ViewPager) findViewById(R.id.mViewPager_2);
        // Uses the support FragmentManager, so the pages are support-library fragments.
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager_2.setAdapter(tabFragmentPagerAdapter);
        // This check runs before the listener is attached, so it changes nothing but the button;
        // the pager already starts on page 0.
        rg.check(R.id.radio0);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (arg1) {
                    case R.id.radio0:
                        mViewPager_2.setCurrentItem(0);
                        break;
                    case R.id.radio1:
                        mViewPager_2.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // The loop with the radio listener ends because RadioGroup.check on the button that is
        // already checked returns without calling its listener again.
        mViewPager_2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // check() fires the listener above, which calls setCurrentItem with the same index.
            public void onPageSelected(int arg0) {

                switch (arg0) {
                    case 0:
                        rg.check(R.id.radio0);
                        break;
                    case 1:
                        rg.check(R.id.radio1);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_baoliao:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * getItem ignores the position, so each of the two pages gets its own new BaoLiaoFragment; the
     * count of 2 matches the two radio buttons that drive the pager.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return BaoLiaoFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * These BaseActivity callbacks are empty, so this screen does nothing when they are called.
     */
    @Override
    protected void initDataOnSuccess(String mydata, int type) {
    }

    @Override
    protected void initDataOnStart(String mydata, int type) {
    }

    @Override
    protected void initDataOnFailure(String mydata, int type) {

    }

}
