/*
 * Sets up the main screen: onCreate inflates activity_home, builds one fragment per tab, each
 * given this activity, and hands the list to FragmentTabAdapter together with the fl_content
 * container and the rg_tab RadioGroup, which does the switching.
 */
package com.garvavia.network.mywork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.garvavia.network.mywork.adpater.FragmentTabAdapter;
import com.garvavia.network.mywork.uiFragment.DianboFragment;
import com.garvavia.network.mywork.uiFragment.FuWuFragment;
import com.garvavia.network.mywork.uiFragment.IndexFragment;
import com.garvavia.network.mywork.uiFragment.PaikeFragment;
import com.garvavia.network.mywork.uiFragment.ZhiboFragment;
import com.garvavia.network.mywork.uibase.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: five tabs 首页 / 直播 / 点播 / 拍客 / 服务 switched by the bottom RadioGroup.
 */
public class HomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndexFragment(this));
        fragments.add(new ZhiboFragment(this));
        fragments.add(new DianboFragment(this));
        fragments.add(new PaikeFragment(this));
        fragments.add(new FuWuFragment(this));
        // The adapter is not kept in a field; the activity holds no reference to it after this
        // call.
        new FragmentTabAdapter(this, fragments, R.id.fl_content, (RadioGroup) findViewById(R.id.rg_tab));
    }

    /**
     * onCreate starts no request, so the three BaseActivity result hooks have nothing to handle
     * and stay empty.
     */
    @Override
    protected void initDataOnSuccess(String data, int code) {
    }

    @Override
    protected void initDataOnStart(String star, int code) {
    }

    @Override
    protected void initDataOnFailure(String failure, int code) {
    }
}
