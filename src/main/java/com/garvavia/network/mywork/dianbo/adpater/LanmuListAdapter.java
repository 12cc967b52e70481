/*
 * Binds video-on-demand items through MyBaseAdapter's holder scheme. getHolder supplies a
 * ViewHolder whose initView inflates a row and whose refreshView fills picture, name, play count
 * and formatted publish time from a VodBean. The row whose position equals mCurrentItem has its
 * title drawn blue, and every other row black.
 */
package com.garvavia.network.mywork.dianbo.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.BaseHolder;
import com.garvavia.network.mywork.adpater.MyBaseAdapter;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LanmuListAdapter extends MyBaseAdapter<VodBean>{

	private Activity mActivity;
	private List<VodBean> mainList;
	/**
	 * Starts at 0, so the first row is highlighted until setCurrentItem picks another.
	 */
	private int mCurrentItem=0;
	private boolean isClick = false;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private int videoHeight;
	private ImageLoader imageLoader;

	public LanmuListAdapter(Activity dianshiFragment, List<VodBean> list) {
		super(list);
		mainList = list;
		// 显示图片的配置 construct display options used by the adapter
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showStubImage(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Images use the options above: one placeholder for every state, memory and disk caching,
		// and RGB_565 decoding at two bytes per pixel.
		imageLoader = ImageLoader.getInstance();
		DisplayMetrics dm = new DisplayMetrics();
		dianshiFragment.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		videoHeight = (dm.widthPixels / 16) * 9;
		mActivity = dianshiFragment;
	}

	@Override
	public BaseHolder<VodBean> getHolder() {
		// Each holder owns one row inflated by its initView.
		return new ViewHolder();
	}

	class ViewHolder extends BaseHolder<VodBean> {
		ImageView img_tuwen;
		private TextView vedio_title;
		private TextView up_load_tv;
		private TextView time_tv_video;

		@Override
		public View initView() {
			View mDemView = UIUtils.inflate(R.layout.dianbo_video_item_layout);
			img_tuwen = (ImageView) mDemView
					.findViewById(R.id.dianshibofang);
			vedio_title = (TextView) mDemView.findViewById(R.id.vedio_title_List);
			up_load_tv = (TextView) mDemView.findViewById(R.id.up_load_tv);
			time_tv_video = (TextView) mDemView.findViewById(R.id.time_tv_video);
			return mDemView;
		}

		@Override
		public void refreshView(VodBean data, int position) {
			imageLoader.displayImage(data.getVodPic(), img_tuwen,
					options);
			vedio_title.setText(data.getName());
			up_load_tv.setText(data.getPlayCount());
			String timestr = TimeUtil.toAnotherForm(data.getPubTime());

			time_tv_video.setText(timestr);

			// Both colours are set explicitly, so a holder that once showed the current row drops
			// the blue when bound to another position.
			if (mCurrentItem == position) {
				vedio_title.setTextColor(mActivity.getResources()
						.getColor(R.color.blue));
			} else {
				vedio_title.setTextColor(mActivity.getResources()
						.getColor(R.color.black));
			}
		}
	}

	public void setCurrentItem(int i) {
		// Only stores the index; the highlight appears once rows are bound again, e.g. after
		// notifyDataSetChanged.
		mCurrentItem = i;
	}

	// 处理点击后的item
	public void setClick(boolean i) {
		this.isClick = i;
	}

	public void update(List<VodBean> mainList) {
		this.mainList = mainList;
		notifyDataSetChanged();
	}

}
