/*
 * Supplies ViewPager pages from a list of strings, each page built by PhotoFragment.newInstance
 * from one entry and the stored context. The page count starts at the list's size and can be
 * changed later through setCount. Because getItem wraps positions, a count larger than the list
 * repeats its entries.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavia.network.mywork.zhibo.PhotoFragment;

import java.util.List;

@SuppressWarnings("deprecation")
public class MyViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Each instance keeps the list and count given to its own constructor.
	 */
	private List<String> list;
	private Context mContext;
	private int mCount;
	
	@SuppressWarnings("deprecation")
	public MyViewPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}
	
	public MyViewPagerAdapter(FragmentManager fragmentManager, Context Mcontext,List<String> list) {
		super(fragmentManager);
		this.mContext = Mcontext;
		this.list = list;
		mCount = list.size();
	}
	

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps the index: with three entries, position 4 gives entry 1.
		return PhotoFragment.newInstance(list.get(position % list.size()), mContext);
	}

	@Override
	public int getCount() {
		return mCount;
	}
	
	/**
	 * Only counts from 1 to 10 are accepted, and an accepted count refreshes the pager. Any other
	 * value leaves both the count and the pages unchanged.
	 */
	public void setCount(int count) {
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "" ;
	}
}
