/*
 * Binds a list of MainJsonBean news items to list rows that all share one inflated layout holding
 * five alternative sections. The constructor works out a 16:9 height from the screen width and
 * builds one set of image options that every row reuses. setList swaps the backing data and
 * triggers a redraw. Each ViewHolder looks up its child views once in initView. refreshView then
 * parses the item's news type, makes the matching section visible and fills it, loading pictures
 * through the shared ImageLoader.
 */
package com.garvavia.network.mywork.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewListBannerAdpter extends MyBaseAdapter<MainJsonBean> {
	
	
	/**
	 * Built once in the constructor and passed to every displayImage call, so all rows share the
	 * same placeholder and caching rules.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int videoHeight;
	private Activity mActivity;

	public NewListBannerAdpter(Activity mActivity,List<MainJsonBean> list) {
		super(list);
		
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Integer division runs before the multiplication, so the result is rounded down. For
		// example, a width of 1080 gives 1080 / 16 = 67, and 67 * 9 = 603 rather than 607.5.
		videoHeight = screenWidth / 16 * 9;
		this.mActivity = mActivity;

		// The same drawable is shown while loading, for an empty URI and on failure. Bitmaps are
		// cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of the 4 used
		// by ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public BaseHolder<MainJsonBean> getHolder() {

		// Each call creates a new holder with its own set of view references.
		return new ViewHolder();
	}
	/**
	 * The data is replaced only when IsNonEmptyUtils.isList accepts the list. Otherwise the
	 * adapter keeps its previous rows and no change notification is sent.
	 */
	public void setList(List<MainJsonBean> jsonArray) {
		if(IsNonEmptyUtils.isList(jsonArray))
		{
			this.data = jsonArray;
			notifyDataSetChanged();
		}

	}
	/**
	 * The fields are grouped by the section they belong to, and each section matches one news type
	 * in refreshView.
	 */
	class ViewHolder extends BaseHolder<MainJsonBean> {
		LinearLayout rl_1_tuwen;
		LinearLayout ll_2_tuji;
		LinearLayout ll3_video;
		LinearLayout ll4_tonglan;
		TextView tv_title_tuwen;
		ImageView img_tuwen;
		TextView tv_tuji_name;
		ImageView tuji_one;
		ImageView tuji_two;
		ImageView tuji_three;
		TextView tv_video_name;
		ImageView iv_3_1;
		TextView video_from_time;
		TextView tv_4;
		TextView tv_3_1;
		ImageView iv_tonglan;
		private TextView video_from;
		LinearLayout rl_5;
		private TextView title5;
		private TextView tv_5;

		@Override
		public View initView() {
			// The single row layout contains every section, so switching between types only
			// changes visibility and never re-inflates the row.
			View view = UIUtils.inflate(R.layout.home_fragment_list_item);
			rl_1_tuwen = (LinearLayout) view.findViewById(R.id.rl_1);
			ll_2_tuji = (LinearLayout) view.findViewById(R.id.ll_2);
			ll3_video = (LinearLayout) view.findViewById(R.id.ll3_video);
			ll4_tonglan = (LinearLayout) view.findViewById(R.id.ll4_tonglan);
			// 图文解析
			tv_title_tuwen = (TextView) view.findViewById(R.id.title);
			img_tuwen = (ImageView) view.findViewById(R.id.iv_tuwen_img);
			// 图集解析
			tv_tuji_name = (TextView) view.findViewById(R.id.tv_tuji_name);
			tuji_one = (ImageView) view.findViewById(R.id.tuji_one);
			tuji_two = (ImageView) view.findViewById(R.id.tuji_two);
			tuji_three = (ImageView) view.findViewById(R.id.tuji_three);
			// 视频解析
			tv_video_name = (TextView) view.findViewById(R.id.video_name);
			iv_3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
			video_from_time = (TextView) view.findViewById(R.id.video_from_time);
			tv_4 = (TextView) view.findViewById(R.id.tv_4);
			tv_3_1 = (TextView) view.findViewById(R.id.tv_3_1);
			
			// 图片
			
			iv_tonglan = (ImageView) view.findViewById(R.id.iv_tonglan);
			
			// Section for type 4: a title and a time line with no picture.
			rl_5 = (LinearLayout) view.findViewById(R.id.rl_5);
			title5 = (TextView) view.findViewById(R.id.title5);
			tv_5 = (TextView) view.findViewById(R.id.tv_5);

			return view;
		}

		@Override
		public void refreshView(MainJsonBean data, final int position) {

			String stype = data.getNewsType();
			// The type is trimmed before parsing, so " 2 " reads as 2. Text that is not an integer
			// makes Integer.valueOf throw NumberFormatException, and a null type throws before
			// parsing.
			int type = Integer.valueOf(stype.trim());
			System.out.println("type====" + type);
			// Each handled type sets the visibility of all five sections. This stops a reused row
			// from still showing a section left over from an item of another type. Any type
			// outside 0 to 4 changes nothing, so the row keeps whatever it showed last.
			if (type == 1) {
				rl_1_tuwen.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.VISIBLE);
				ll3_video.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				tv_tuji_name.setText(data.getName());
				// The atlas row reads entries 0, 1 and 2 by index and skips any entry the list
				// does not hold.
				if (data.getAtlasList() != null && data.getAtlasList().size() > 0
						&& data.getAtlasList().get(0) != null) {
					imageLoader.displayImage(data.getAtlasList().get(0)
							.getPicPath(), tuji_one, options);
				}
				if (data.getAtlasList() != null && data.getAtlasList().size() > 1
						&& data.getAtlasList().get(1) != null) {
					imageLoader.displayImage(data.getAtlasList().get(1)
							.getPicPath(), tuji_two, options);
				}
				if (data.getAtlasList() != null && data.getAtlasList().size() > 2
						&& data.getAtlasList().get(2) != null) {
					imageLoader.displayImage(data.getAtlasList().get(2)
							.getPicPath(), tuji_three, options);
				}
				

			} else if (type == 0) {
				// Type 0 shows a title, a single picture and the publication time reformatted by
				// TimeUtil.toAnotherForm.
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				
				
				if(IsNonEmptyUtils.isString(data.getPubtime())){
					if(IsNonEmptyUtils.isString(data.getPubtime()))
					{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));		
					}else
					{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else{
					if(IsNonEmptyUtils.isString(data.getPubtime()))
					{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));			
					}else
					{
						tv_4.setText(TimeUtil.toAnotherForm(data.getPubtime()));			
					}
				}
				
		
				tv_title_tuwen.setText(data.getName());
				// A null or empty newsPic makes the loader show the empty-URI placeholder set in
				// options.
				imageLoader.displayImage(data.getNewsPic(), img_tuwen, options);

			} else if (type == 2) {
				rl_1_tuwen.setVisibility(View.GONE);
				ll3_video.setVisibility(View.VISIBLE);
				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				tv_video_name.setText(data.getName());
				// Type 2 formats the time with TimeUtil.ForMat, unlike types 0 and 4. It clears
				// the text when the time is rejected, so a reused row never keeps the previous
				// item's time.
				if(IsNonEmptyUtils.isString(data.getPubtime())){
					video_from_time.setText(TimeUtil.ForMat(data.getPubtime()));
				}else{
					video_from_time.setText("");
				}
				
				imageLoader.displayImage(data.getNewsPic(), iv_3_1, options);
			} else if (type == 3) {
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.GONE);
				// Type 3 shows only the full-width banner picture and sets no text.
				ll4_tonglan.setVisibility(View.VISIBLE);
				rl_5.setVisibility(View.GONE);
				
				System.out.println("通栏图===" + data.getNewsPic());
				imageLoader.displayImage(data.getNewsPic(), iv_tonglan, options);
			}else if(type==4)
			{
				rl_1_tuwen.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				
				// Type 4 shows only text, its title and time, and loads no image.
				rl_5.setVisibility(View.VISIBLE);
				title5.setText(data.getName());
				if(IsNonEmptyUtils.isString(data.getPubtime())){
					if(IsNonEmptyUtils.isString(data.getPubtime()))
					{
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));		
					}else
					{
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));
					}
				}else{
					if(IsNonEmptyUtils.isString(data.getPubtime()))
					{
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));			
					}else
					{
						tv_5.setText(TimeUtil.toAnotherForm(data.getPubtime()));			
					}
				}
			}
		}
	}
}
