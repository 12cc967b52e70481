/*
 * Shows the signed-in user's points page: name, point total and photo from the application's login
 * bean, then two lists of credit rules fetched from the server. onCreate builds the image options
 * before initView, and initView runs before initData, so the views and loader exist when data
 * arrives. A reply with request code 1000 is parsed into MyJiFenBean objects, and a message to
 * mHandler splits them by repeatType into the top list (value 1) and the bottom list (everything
 * else). Each list gets a CommonAdapter over daily_item_layout whose icon is picked by exact name
 * match and whose button shows the done state from doneType.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.adpater.CommonViewHolder;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyJiFenActivity extends BaseActivity implements View.OnClickListener {

	private MyNetWorkApplication application;

	/**
	 * Parsed server reply; read by mHandler to build the two split lists.
	 */
	private List<MyJiFenBean> myJiFenBeans;
	/** 每日积分 */
	private List<MyJiFenBean> myDailyJiFenBeans;
	/** 新人奖励 */
	private List<MyJiFenBean> myCoupleJiFenBeans;

	/**
	 * 顶部listVIew
	 */
	private MyListView top_listView;

	/**
	 * 底部listView
	 */
	private MyListView bootem_listView;

	private CommonAdapter commonAdapter;
	private ImageLoader imageLoader;
	private int index = 0;
	private DisplayImageOptions options;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, the
	 * main thread, so list adapters are set on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Both lists are rebuilt per message, so a second reply replaces the rows rather
				// than appending to them.
				myDailyJiFenBeans = new ArrayList<>();
				myCoupleJiFenBeans = new ArrayList<>();
				for (int i = 0; i < myJiFenBeans.size(); i++) {

					// For example, a rule with repeatType 1 goes to the daily list and the top
					// view, while 0 or 2 goes to the bottom view.
					if (myJiFenBeans.get(i).getRepeatType() == 1) {
						myDailyJiFenBeans.add(myJiFenBeans.get(i));
						Log.e("TAG", "===-=每日="+myJiFenBeans.get(i).getName());
					} else {
						myCoupleJiFenBeans.add(myJiFenBeans.get(i));
						Log.e("TAG", "===-=新人="+myJiFenBeans.get(i).getName());
					}
				}

				// With no daily rules the top list gets no adapter and stays empty.
				if(IsNonEmptyUtils.isList(myDailyJiFenBeans)){
				 commonAdapter = new CommonAdapter<MyJiFenBean>(MyJiFenActivity.this, myDailyJiFenBeans, R.layout.daily_item_layout) {

					@Override
					protected void convertView(View item, MyJiFenBean myJiFenBean, int position) {
						TextView tv_name = CommonViewHolder.get(item, R.id.tv_name);
						TextView tv_diy1 = CommonViewHolder.get(item, R.id.tv_diy1);
						TextView tv_diy2 = CommonViewHolder.get(item, R.id.tv_diy2);
						TextView tv_diy3 = CommonViewHolder.get(item, R.id.tv_diy3);
						ImageView iv_icon=CommonViewHolder.get(item, R.id.iv_icon);
						TextView tv_lingqu = CommonViewHolder.get(item, R.id.tv_lingqu);
						tv_name.setText(myJiFenBean.getName());
						// With rewardNum 5, done "2" and maxTime 3, the row reads "积分值+5,已完成",
						// then "2", then "/3".
						tv_diy1.setText("积分值+" + myJiFenBean.getRewardNum() + "," + "已完成");
						tv_diy2.setText(myJiFenBean.getDone());
						tv_diy3.setText("/" + myJiFenBean.getMaxTime());
						
						// getName must not be null here; a name matching none of the branches sets
						// no icon, so the view keeps the image it already had.
						if(myJiFenBean.getName().equals("收听节目")){
							iv_icon.setImageResource(R.drawable.icon_jf_jm);
						}else if(myJiFenBean.getName().equals("评论回复")){
							iv_icon.setImageResource(R.drawable.icon_jf_plhf);
						}else if(myJiFenBean.getName().equals("分享内容")){
							iv_icon.setImageResource(R.drawable.icon_jf_shar);
						}else if(myJiFenBean.getName().equals("关注社区")){
							iv_icon.setImageResource(R.drawable.icon_jf_shequ);
						}else if(myJiFenBean.getName().equals("投票活动")){
							iv_icon.setImageResource(R.drawable.icon_jf_toppiao);
						}else if(myJiFenBean.getName().equals("捐款/购物活动")){
							iv_icon.setImageResource(R.drawable.icon_jf_juankuan);
						}else if(myJiFenBean.getName().equals("其他活动")){
							iv_icon.setImageResource(R.drawable.icon_jf_huodong);
						}else if(myJiFenBean.getName().equals("发布广告信息")){
							iv_icon.setImageResource(R.drawable.icon_jf_fabu);
						}else if(myJiFenBean.getName().equals("发布不文明言论")){
							iv_icon.setImageResource(R.drawable.icon_jf_buningyanlun);
						}else if(myJiFenBean.getName().equals("发布虚假信息")){
							iv_icon.setImageResource(R.drawable.icon_jf_xujiaxinxi);
						}
						
						// If isString rejects doneType the button is left as the layout or a
						// recycled row left it; "1" gives the receive_click_bg style, any other
						// value receive_bg.
						if (IsNonEmptyUtils.isString(myJiFenBean.getDoneType())) {
							if (myJiFenBean.getDoneType().equals("1")) {
								tv_lingqu.setBackgroundResource(R.drawable.receive_click_bg);
								tv_lingqu.setText("已完成");
								tv_lingqu.setTextColor(getResources().getColor(R.color.white));
							} else {
								tv_lingqu.setBackgroundResource(R.drawable.receive_bg);
								tv_lingqu.setText("未完成");
								tv_lingqu.setTextColor(getResources().getColor(R.color.white));
							}
						}
						// The button opens HomeActivity whatever the done state.
						tv_lingqu.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startActivity(new Intent(MyJiFenActivity.this, HomeActivity.class));
							}
						});
					}
				};
				top_listView.setAdapter(commonAdapter);
				commonAdapter.notifyDataSetChanged();
				}
				if (IsNonEmptyUtils.isList(myCoupleJiFenBeans)) {
					// The same commonAdapter field is reassigned, so after both branches run it
					// refers to the bottom list's adapter.
					commonAdapter = new CommonAdapter<MyJiFenBean>(MyJiFenActivity.this, myCoupleJiFenBeans, R.layout.daily_item_layout) {

						@Override
						protected void convertView(View item, MyJiFenBean myJiFenBean, int position) {
							TextView tv_name = CommonViewHolder.get(item, R.id.tv_name);
							TextView tv_diy1 = CommonViewHolder.get(item, R.id.tv_diy1);
							TextView tv_diy2 = CommonViewHolder.get(item, R.id.tv_diy2);
							TextView tv_diy3 = CommonViewHolder.get(item, R.id.tv_diy3);
							ImageView iv_icon=CommonViewHolder.get(item, R.id.iv_icon);
							TextView tv_lingqu = CommonViewHolder.get(item, R.id.tv_lingqu);
							tv_name.setText(myJiFenBean.getName());
							tv_diy1.setText("积分值+" + myJiFenBean.getRewardNum() + "," + "已完成");
							tv_diy2.setText(myJiFenBean.getDone());
							tv_diy3.setText("/" + myJiFenBean.getMaxTime());
							if(myJiFenBean.getName().equals("新用户第三方登录")){
								iv_icon.setImageResource(R.drawable.icon_jf_integra_login);
							}else if(myJiFenBean.getName().equals("绑定手机")){
								iv_icon.setImageResource(R.drawable.icon_jf_intrgra_phone);
							}else if(myJiFenBean.getName().equals("上传头像")){
								iv_icon.setImageResource(R.drawable.icon_jf_integra_person);
							}else if(myJiFenBean.getName().equals("完整信息")){
								iv_icon.setImageResource(R.drawable.icon_jf_intrgra_msg);
							}else if(myJiFenBean.getName().equals("新人首次评论回复")){
								iv_icon.setImageResource(R.drawable.icon_jf_plhf);
							}else if(myJiFenBean.getName().equals("新人首次分享节目")){
								iv_icon.setImageResource(R.drawable.icon_jf_shar);
							}else if(myJiFenBean.getName().equals("新人首次关注社区")){
								iv_icon.setImageResource(R.drawable.icon_jf_shequ);
							}
							if (IsNonEmptyUtils.isString(myJiFenBean.getDoneType())) {
								if (myJiFenBean.getDoneType().equals("1")) {
									tv_lingqu.setBackgroundResource(R.drawable.receive_click_bg);
									tv_lingqu.setText("已完成");
									tv_lingqu.setTextColor(getResources().getColor(R.color.white));
								} else {
									tv_lingqu.setBackgroundResource(R.drawable.receive_bg);
									tv_lingqu.setText("未完成");
									tv_lingqu.setTextColor(getResources().getColor(R.color.white));
								}
							}
							tv_lingqu.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									startActivity(new Intent(MyJiFenActivity.this, HomeActivity.class));
								}
							});
						}
					};
					bootem_listView.setAdapter(commonAdapter);
					commonAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	private LoginResultBean loginResultBean;
	
	private TextView tv_username;
	private TextView tv_total_number;
	private ImageView cir_enterprise;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ji_fen);
		application = (MyNetWorkApplication) getApplication();
		// Read once here; initView and initData both dereference it, so a missing login throws
		// NullPointerException during onCreate.
		loginResultBean = application.getLoginResultBean();
		
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1).showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE).build();
		imageLoader = ImageLoader.getInstance();

		initView();
		initData();

	}

	@Override
	protected void initDataOnStart(String url, int requestCode) {

	}

	@Override
	protected void initDataOnFailure(String url, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String json, int requestCode) {
		// Only request code 1000, the credits list, is handled; replies to any other code are
		// ignored.
		switch (requestCode) {
		case 1000:
			myJiFenBeans = JSON.parseArray(json, MyJiFenBean.class);// 将json转化成对象

			// A null or empty parse result sends no message, so neither list is filled.
			if (IsNonEmptyUtils.isList(myJiFenBeans)) {
				mHandler.sendEmptyMessage(0);
			}
			break;

		}

	}
	
	/**
	 * The URL comes from formatting the Configs.GetCreditsList template with the user ID; code
	 * 1000 ties the reply to initDataOnSuccess.
	 */
	private void initData() {
		// 积分列表获取
		getData(String.format(Configs.GetCreditsList, loginResultBean.getUserID()), 1000);
		
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_total_number = (TextView) findViewById(R.id.tv_total_number);
		tv_total_number.setText(loginResultBean.getPoint());
		
		top_listView = (MyListView) findViewById(R.id.top_listView);
		bootem_listView = (MyListView) findViewById(R.id.bootem_listView);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_username.setText(loginResultBean.getUsername());
		cir_enterprise = (ImageView) findViewById(R.id.cir_enterprise);
		// Uses the options built in onCreate: RGB_565 bitmaps, no scaling, discover_big1 as
		// placeholder.
		imageLoader.displayImage(application.getLoginResultBean().getPhoto(), cir_enterprise, options);
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Has the public void (View) signature Android requires for an android:onClick handler, and
	 * opens DetailActivity.
	 */
	public void onClickDetail(View view) {
		startActivity(new Intent(MyJiFenActivity.this, DetailActivity.class));
	}
}
