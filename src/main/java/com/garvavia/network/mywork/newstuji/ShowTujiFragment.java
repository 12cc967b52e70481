/*
 * Shows one picture of the set in a DragImageView, loading its path through the shared
 * ImageLoader. newInstance stores the bean and context on the fragment and rebuilds the static
 * display options that every instance shares: one placeholder for loading, empty and failed
 * images, memory cache on, disk cache off. onCreateView keeps its inflated view and detaches it
 * from any earlier parent before returning it again.
 */
package com.garvavia.network.mywork.newstuji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.AtLastListBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.zhibo.viewwight.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint({ "NewApi", "ValidFragment" })
public final class ShowTujiFragment extends Fragment {
	private static final String KEY_CONTENT = "photo";
	private DragImageView image;

	private AtLastListBean mBean;
	private Context mContext;
	// Static, so set by the latest newInstance and shared by all fragments.
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;
	private RelativeLayout rl_image;

	public static ShowTujiFragment newInstance(AtLastListBean mBean,Context mContext) {
		ShowTujiFragment f = new ShowTujiFragment();
		f.mBean = mBean;
		f.mContext = mContext;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(false) .build();
		imageLoader = ImageLoader.getInstance();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_CONTENT)) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	// Asks the host to close through setFinish; the cast needs the host to be
	// ShowNewsTujiActivity.
	private View.OnClickListener ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			((ShowNewsTujiActivity) getActivity()).setFinish();
		}
	};
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.showtuji_item, null);
		}
		// A kept view may still sit in an old container; removing it first lets the pager add it
		// again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null && view != null) {
			parent.removeView(view);
		}
		image = (DragImageView) view.findViewById(R.id.newtujipho);
		rl_image=(RelativeLayout)view.findViewById(R.id.rl_image);
		// A null bean or empty path leaves the image as inflated.
		if (mBean != null && IsNonEmptyUtils.isString(mBean.getPicPath())) {
			imageLoader.displayImage(mBean.getPicPath(),
					image, options);
			
		}
		return view;
	}

	public static ShowTujiFragment newInstance() {
		return null;
	}

}
