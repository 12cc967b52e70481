/*
 * Drives tab switching from a RadioGroup: the child at index i of the group selects fragment i
 * from the list, which is shown in the container fragmentContentId while the others are hidden.
 * The constructor adds fragment 0 and registers for check changes. onCheckedChanged pauses the
 * current fragment, adds the target if it is not yet added, runs showTab and then notifies an
 * optional extra listener. current_selected and last_selected hold checked ids so a click on the
 * first button can tell a tap that switched tabs from a repeat tap.
 */
package com.garvavia.network.mywork.adpater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uiFragment.FuWuFragment;
import com.garvavia.network.mywork.uiFragment.IndexFragment;

import java.util.List;

//RadioGroup 得到5个单选的按钮
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments; // 一个tab页面对应一个Fragment
	private RadioGroup rgs; // 底部横条,用来用来切换Fragment
	private FragmentActivity fragmentActivity;
	private int fragmentContentId; // Activity中所要被替换的区域的id
	private int currentTab; // 当前Tab页面索引
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能
	private Context mContext;

	/**
	 * Read on every switch to choose between slide-animated transactions and plain ones.
	 */
	private boolean isAnimationed = true;
	private RadioButton rb_index;
	private IndexFragment indexFragment;
	@SuppressWarnings("unused")
	private FuWuFragment mineFragment;

	
	public boolean isAnimationed() {
		return isAnimationed;
	}

	public void setAnimationed(boolean isAnimationed) {
		this.isAnimationed = isAnimationed;
	}

	/**
	 * Checked RadioButton ids, 0 before the first check; onCheckedChanged shifts current into
	 * last.
	 */
	private int current_selected,last_selected;
	/**
	 * 获取fragment实例
	 * @param fragmentActivity
	 * @param fragments
	 * @param fragmentContentId
	 * @param rgs
	 */
	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		// The group's first child must be a RadioButton, or this cast throws.
		rb_index= (RadioButton) rgs.getChildAt(0);
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		//得到IndexFragment()类的实例
		indexFragment = (IndexFragment) fragments.get(0);
		// The list needs at least five fragments, an IndexFragment at 0 and a FuWuFragment at 4,
		// or these gets and casts throw.
		mineFragment = (FuWuFragment) fragments.get(4);
		
		// 默认显示第一页 
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		ft.add(fragmentContentId, fragments.get(0));
		ft.commit();

		rgs.setOnCheckedChangeListener(this);
			rb_index.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A RadioButton reports its check change before its click listener runs. A tap
					// that switches back to this tab finds last_selected set by onCheckedChanged
					// and only clears it; a further tap while already on the tab calls
					// setFirstFragmentSelected.
					if(current_selected==0||current_selected ==R.id.index){
						if (last_selected != 0) {
							last_selected=0;
						} else {
							indexFragment.setFirstFragmentSelected(); 
						}
					};
				}
			});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		last_selected = current_selected;
		current_selected = checkedId;
		// Child order in the group must match the fragment list order, since the matching child's
		// index picks the fragment.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId()==checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = isAnimationed ? 
						obtainFragmentTransaction(i) : obtainFragmentTransactionWithoutAnim();
				
				// This still returns the old tab, because currentTab changes only inside showTab.
				getCurrentFragment().onPause(); // 暂停当前tab
				if (fragment != null && fragment.isAdded()) {
					fragment.onResume(); // 启动目标tab的onResume()
				} else {
					// A fragment not yet added joins this transaction, which commits after
					// showTab's own transactions.
					ft.add(fragmentContentId, fragment);
				}
				showTab(i); // 显示目标tab
				ft.commit();

				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, i);
					System.out.println("这是干啥用的？？？？"+i);
				}
			}
		}
	}
	
	/**
	 * Each fragment gets its own transaction and commit: the target is shown and the rest hidden.
	 * The animation direction compares idx with the old currentTab, which is updated only after
	 * the loop.
	 */
	private void showTab(int idx) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = isAnimationed ? 
					obtainFragmentTransaction(idx) : obtainFragmentTransactionWithoutAnim();
					
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentTab = idx; //更新目标tab页面为当前tab
	}

	/**
	 * 获取带切换动画的事务
	 * @param index
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = fragmentActivity
				.getSupportFragmentManager().beginTransaction();
		// 设置切换动画
	    if (index > currentTab) {
	    	// A higher index slides left, e.g. tab 1 to tab 3; the same or a lower index slides
	    	// right.
	    	ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
	    } else {
	    	ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		return ft;
	}

	private FragmentTransaction obtainFragmentTransactionWithoutAnim() {
		FragmentTransaction ft = fragmentActivity
				.getSupportFragmentManager().beginTransaction();
		return ft;
	}
	
	public int getCurrentTab() {
		return currentTab;
	}
	
	public Fragment getCurrentFragment() {
		// currentTab starts at 0, matching the fragment 0 that the constructor adds.
		return fragments.get(currentTab);
	}
	
	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return onRgsExtraCheckedChangedListener;
	}
	
	/**
	 * A class with an empty method, so callers subclass it and override only the callback they
	 * need.
	 */
	public static class OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index){
	    }
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}
}
