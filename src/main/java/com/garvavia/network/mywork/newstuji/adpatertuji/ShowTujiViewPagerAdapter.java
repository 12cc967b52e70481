/*
 * Serves pager pages built as ShowTujiFragment instances from a list of beans, wrapping the page
 * index by the list size so the count can be larger than the list. The count starts at the list
 * size, and setCount can change it to a value from 1 to 10 and then refresh the pager.
 */
package com.garvavia.network.mywork.newstuji.adpatertuji;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavia.network.mywork.bean.AtLastListBean;
import com.garvavia.network.mywork.newstuji.ShowTujiFragment;

import java.util.List;

public class ShowTujiViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Each instance holds its own list and count.
	 */
	private List<AtLastListBean> list;

	private int mCount;

	private Context mContext;

	/**
	 * This constructor leaves the list and context null, so pages can only be built after the
	 * three-argument constructor.
	 */
	public ShowTujiViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public ShowTujiViewPagerAdapter(FragmentManager fm, Context context, List<AtLastListBean> newslist) {
		super(fm);
		mContext = context;
		list = newslist;
		mCount = newslist.size();
	}

	@Override
	public Fragment getItem(int position) {

		// With 3 beans and a count of 5, position 4 gives 4 % 3 = 1, so the second bean is shown
		// again.
		return ShowTujiFragment.newInstance(list.get(position % list.size()), mContext);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		// Counts outside 1..10 are ignored without any notice, and the pager is not refreshed.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
