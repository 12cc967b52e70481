/*
 * Full-screen guide screen: a ViewPager of three guide fragments with a row of indicator dots. The
 * dots are created in code with the first marked focused, and the page-change listener moves the
 * focused image to the dot matching the selected page.
 */
package com.garvavia.network.mywork.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvavia.network.mywork.R;

/**
 * 类功能描述:引导页
 */
public class GuideActivity extends FragmentActivity {
    private ViewPager vp;
    /**
     * Four slots, but both loops stop at length-1, so only three dots exist, one per page from
     * getCount; the last slot stays null.
     */
    private ImageView []ivPoints;
    private LinearLayout group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spleash);
        vp= (ViewPager) findViewById(R.id.vp);
        TabFragmentPagerAdapter adapter=new TabFragmentPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        group= (LinearLayout) findViewById(R.id.points);
        //清除所有小点
        group.removeAllViews();
        ivPoints=new ImageView[4];
        //循环取得小点图片
        for (int i = 0; i < ivPoints.length-1; i++) {
            //得到一个ImageView对象
            ivPoints[i]=new ImageView(this);
            //给ImageView对象设置图片
            if (i==0){
                // Page 0 is shown first, so dot 0 starts focused.
                ivPoints[i].setImageResource(R.drawable.page_focuese);
            }else {
                ivPoints[i].setImageResource(R.drawable.page_unfocused);
            }
            //设置imageview大小位置
            ivPoints[i].setPadding(10,0,10,8);
            // Sizes are in pixels: a 40x40 dot with a 15 px left margin.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(40,40);
            params.setMargins(15,0,0,0);
            ivPoints[i].setLayoutParams(params);
            //将imageview添加到布局中
            group.addView(ivPoints[i]);
        }
        //监听当前页的位置
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /**
             * 页面滑动到某个position以后调用的方法
             */
            @Override
            public void onPageSelected(int position) {
                //循环控制图片
                for (int i = 0; i < ivPoints.length-1; i++) {
                    // Exactly one dot is focused: selecting page 1 sets dot 1 focused and dots 0
                    // and 2 unfocused.
                    if (i==position){
                        ivPoints[i].setImageResource(R.drawable.page_focuese);
                    }else {
                        ivPoints[i].setImageResource(R.drawable.page_unfocused);
                    }
                }

            }
        });

    }
    /**
     * viewpager适配器
     * 如果是FragmentPagerAdapter当Fragment不在可见的范围内的时候不会被销毁，会保存在内存中
     * FragmentStatePagerAdapter不同，当Fragment不可见时会被销毁，再次会遍则会重新调用新的
     *
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter{

        public TabFragmentPagerAdapter(FragmentManager fm){
            super(fm);
        }
        /**
         * Holds the last fragment made; getItem overwrites it on each call.
         */
        Fragment ft=null;
        @Override
        public Fragment getItem(int position) {
            //引导页切换
            switch (position){
                case 0:
                    // getInstance is called on a throwaway instance and returns another new
                    // fragment.
                    ft=new Spleash_ImageOneFragment().getInstance();
                    break;
                case 1:
                    ft=new Spleash_PlaceFragment().getInstance();
                    break;
                case 2:
                   ft=new Spleash_AnimFragment().getInstance();
                   break;
                case 3:
                    ft=new Spleash_VideoFragment().getInstance();
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Three pages, positions 0 to 2, matching the three dots.
            return 3;
        }
    }

}
