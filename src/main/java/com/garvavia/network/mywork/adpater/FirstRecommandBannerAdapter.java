/*
 * Binds RecommendBean items to one row layout that holds five alternative sections: title, image
 * and date (type 0), title with three images (type 1), title, video image and date (type 2), a
 * single image (type 3), and title with date (type 4). MyBaseAdapter calls getHolder for each new
 * row and setData for every bind. ViewHolder caches the child views once in initView, and
 * refreshView picks a section from the item's numeric newsType, shows it, hides the others and
 * fills it. Pictures load through a shared ImageLoader whose options show discover_big1 while
 * loading, for an empty URI and on failure.
 */
package com.garvavia.network.mywork.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.bean.RecommendBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 
 * 推荐列表中各类条目布局的adapter
 * 
 **/ 
public class FirstRecommandBannerAdapter extends MyBaseAdapter<RecommendBean> {
    private Activity mActivity;
    //初始化图片的加载参数，这里防止null出现
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.discover_big1)
    .showImageForEmptyUri(R.drawable.discover_big1)
    .showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565) 
    .build();
    //初始化imageloader对象
    private ImageLoader imageLoader=ImageLoader.getInstance();

    public FirstRecommandBannerAdapter(Activity mActivity, List<RecommendBean> list) {
		// The list is handed to MyBaseAdapter, whose getCount reads it directly, so it must be
		// non-null.
		super(list);
		this.mActivity = mActivity;
	}



	@Override
	public BaseHolder<RecommendBean> getHolder() {
		// Called only when MyBaseAdapter.getView has no recycled view, so each call inflates a
		// fresh row.
		return new ViewHolder();
	}



	private int videoHeight;
	private List<MainJsonBean> mainList;


	/**
	 * Inner class, so refreshView can use the adapter's shared imageLoader and options.
	 */
	class ViewHolder extends BaseHolder<RecommendBean> {

		LinearLayout rl_1_tuwen;
		LinearLayout ll_2_tuji;
		LinearLayout ll3_video;
		LinearLayout ll4_tonglan;
		
		LinearLayout rl_5;
		TextView tv_title_tuwen, tv_4, tv_tuji_name,
				tv_video_name, tv_3_1;
		ImageView img_tuwen, tuji_one, tuji_two, tuji_three, iv_3_1, iv_tonglan;
		TextView title5, tv_5;
		RelativeLayout rl_video;
		private TextView video_from;
		private TextView video_from_time;
		

		@Override
		public View initView() {
			// All five sections live in this one layout; because a row may be recycled for an item
			// of any type, refreshView has to reset every section's visibility on each bind.
			View convertView = UIUtils.inflate(R.layout.home_fragment_list_item);

			rl_1_tuwen = (LinearLayout) convertView.findViewById(R.id.rl_1);
			ll_2_tuji = (LinearLayout) convertView.findViewById(R.id.ll_2);
			ll3_video  = (LinearLayout) convertView.findViewById(R.id.ll3_video);
			ll4_tonglan = (LinearLayout) convertView.findViewById(R.id.ll4_tonglan);
			tv_title_tuwen = (TextView) convertView.findViewById(R.id.title);
			img_tuwen = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);
			tv_tuji_name = (TextView) convertView.findViewById(R.id.tv_tuji_name);
			tuji_one = (ImageView) convertView.findViewById(R.id.tuji_one);
			tuji_two = (ImageView) convertView.findViewById(R.id.tuji_two);
			tuji_three = (ImageView) convertView.findViewById(R.id.tuji_three);
			
			rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
			tv_video_name = (TextView) convertView.findViewById(R.id.video_name);
			iv_3_1 = (ImageView) convertView.findViewById(R.id.iv_3_1);
			video_from_time = (TextView) convertView.findViewById(R.id.video_from_time);
			
			tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			tv_3_1 = (TextView) convertView.findViewById(R.id.tv_3_1);
			iv_tonglan = (ImageView) convertView.findViewById(R.id.iv_tonglan);
			
			rl_5 = (LinearLayout) convertView.findViewById(R.id.rl_5);
			title5 = (TextView) convertView.findViewById(R.id.title5);
			tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			return convertView;
		}



		@SuppressWarnings("unused")
		@Override
		public void refreshView(RecommendBean data, int position) {
			// newsType must be a non-null numeric string, or valueOf throws; trim lets padded
			// values pass, e.g. " 2 " selects the video section. A value outside 0 to 4 matches no
			// branch and leaves the recycled row showing whatever it was last bound to.
			int type = Integer.valueOf(data.getNewsType().trim());
			System.out.println("type===="+type);
			// Type 1 is a gallery row with a title and up to three pictures from pic, pic3 and
			// pic4. A null URL shows the discover_big1 placeholder set in options.
			if(type==1) {
					// Each branch sets all five containers, exactly one VISIBLE, so no section
					// from a row's previous type stays on screen.
					rl_1_tuwen.setVisibility(View.GONE);
					ll_2_tuji.setVisibility(View.VISIBLE);
					ll3_video.setVisibility(View.GONE);
					ll4_tonglan.setVisibility(View.GONE);
					rl_5.setVisibility(View.GONE);
					tv_tuji_name.setText(data.getTitle());
				 if(data.getPic() != null ) {
						imageLoader.displayImage(data.getPic(), tuji_one, options);
					} else {
						imageLoader.displayImage(null, tuji_one, options);
					}
					 if(data.getPic3() != null ) {
						 imageLoader.displayImage(data.getPic3(), tuji_two, options);
					} else {
						imageLoader.displayImage(null, tuji_two, options);
					}
					 if(data.getPic4() != null ) {
						 imageLoader.displayImage(data.getPic4(), tuji_three, options);
					} else {
						imageLoader.displayImage(null, tuji_three, options);
					}
					
			}else if(type==0) {
				// Type 0 shows the section with one image, a title and the date in tv_4.
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.VISIBLE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				
				// tv_4 receives TimeUtil.toAnotherForm of createDate on every path through these
				// checks, whatever isString returns.
				if(IsNonEmptyUtils.isString(data.getCreateDate())){
					if(IsNonEmptyUtils.isString(data.getCreateDate())){
						tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
	 				}else{
	 					tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
	 				}
					
					}else{
						if(IsNonEmptyUtils.isString(data.getCreateDate())){
							tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
						}else{
							tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
						}
						
					}
					tv_title_tuwen.setText(data.getTitle());
					// A null pic is passed through unchanged; the options' empty-URI image then
					// fills img_tuwen.
					imageLoader.displayImage(data.getPic(), img_tuwen,options);
				
			}else if(type==2) {
				rl_1_tuwen.setVisibility(View.GONE);
				ll3_video.setVisibility(View.VISIBLE);
				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				rl_5.setVisibility(View.GONE);
				// Type 2 shows the video section: title, date and the cover image in iv_3_1.
				tv_video_name.setText(data.getTitle());
					//视频创建日期逻辑
				if(IsNonEmptyUtils.isString(data.getCreateDate())){
						// The video date uses TimeUtil.ForMat, while types 0 and 4 use
						// toAnotherForm.
						video_from_time.setText(TimeUtil.ForMat(data.getCreateDate()));
					
				}else{
					// Clearing the text keeps a recycled row from showing the previous item's
					// date.
					video_from_time.setText("");
				}
				imageLoader.displayImage(data.getPic(), iv_3_1, options);
			}else if(type==3) {
				ll_2_tuji.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				rl_1_tuwen.setVisibility(View.GONE);
				// Type 3 shows only the image in iv_tonglan, with no title or date.
				ll4_tonglan.setVisibility(View.VISIBLE);
				rl_5.setVisibility(View.GONE);
				System.out.println("通栏图==="+data.getPic());
					imageLoader.displayImage(data.getPic(),
							iv_tonglan, options);
				
			}else if(type==4) {
				rl_1_tuwen.setVisibility(View.GONE);
				ll3_video.setVisibility(View.GONE);
				ll_2_tuji.setVisibility(View.GONE);
				ll4_tonglan.setVisibility(View.GONE);
				// Type 4 shows the title with its date; like type 0, every path gives tv_5 the
				// toAnotherForm result.
				rl_5.setVisibility(View.VISIBLE);
				title5.setText(data.getTitle());
				if(IsNonEmptyUtils.isString(data.getCreateDate())){
					if(IsNonEmptyUtils.isString(data.getCreateDate())){
						tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
	 				}else{
	 					tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
	 				}
					
					}else{
						if(IsNonEmptyUtils.isString(data.getCreateDate())){
							tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
						}else{
							tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
						}
						
					}
			
			}
		}
	}
}
