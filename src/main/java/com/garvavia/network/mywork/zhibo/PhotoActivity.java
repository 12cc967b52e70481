/*
 * Shows images full screen from a list of image URLs and a 1-based start index, both taken from
 * the launching intent. The pager has one page per URL, and a "current/total" counter follows it.
 * The counter is set once directly after the jump to the start page, then again on every page
 * selection.
 */
package com.garvavia.network.mywork.zhibo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseFragmentActivity;
import com.garvavia.network.mywork.zhibo.adpater.MyViewPagerAdapter;

import java.util.ArrayList;

/**
 * 图文直播的全屏看图：extra "list"（图片地址列表）、"position"（从1开始的序号，字符串）
 */
public class PhotoActivity extends BaseFragmentActivity {
    private ViewPager vp_photo;
    private TextView tv_photo_num;
    private ArrayList<String> list;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        vp_photo = (ViewPager) findViewById(R.id.vp_photo);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        list = (ArrayList<String>) getIntent().getSerializableExtra("list");
        // The extra is 1-based text, so "3" becomes page index 2.
        int position = Integer.parseInt(getIntent().getStringExtra("position")) - 1;
        vp_photo.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), this, list));
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // Runs after the listener is attached. showNum is also called directly because setting the
        // item that is already current, index 0, fires no selection event.
        vp_photo.setCurrentItem(position);
        showNum(position);
    }

    private void showNum(int position) {
        // Shows the index 1-based, e.g. index 2 of five images reads "3/5".
        tv_photo_num.setText((position + 1) + "/" + list.size());
    }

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
