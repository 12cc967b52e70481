/*
 * Displays a news picture set: it loads the article detail over the network, pages through its
 * pictures in a ViewPager with a counter and caption, and offers favourites, comments, sharing and
 * saving the current picture. The "ids" intent extra carries the node and news ids. onCreate
 * splits it and sends request 1000, whose reply initDataOnSuccess parses into mainJsonBean and
 * passes on through mHandler message 3, which sets list and calls initView. Request codes route
 * each later reply: 10002 for a sent comment, 10003 for a favourite and 10004 for share credit.
 * mPosition, kept by PagerListener, tells the save runnable which picture to download.
 */
package com.garvavia.network.mywork.newstuji;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.AtLastListBean;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.LiuLanLishiBuser;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.newstuji.adpatertuji.ShowTujiViewPagerAdapter;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.mywork.pinglunlist.CommentListActivity;
import com.garvavia.network.mywork.uibase.BaseFragmentActivity;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 图集
 */
public class ShowNewsTujiActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ViewPager mViewPager;
	private ShowTujiViewPagerAdapter adapter;
	private TextView tv_num, tv_desc, tv_commentnum, rl_title,tv_save;
	/**
	 * One-based page number for the counter; initView opens the pager at position - 1, the first
	 * picture.
	 */
	private int position = 1;
	/**
	 * Raw "ids" intent extra in the form nodeId,newsId.
	 */
	private String id;
	private String titlename;
	/**
	 * Pictures of the set, taken from mainJsonBean by handler message 3; null until request 1000
	 * succeeds.
	 */
	private List<AtLastListBean> list;

	private ImageView img_back, img_gift,iv_shoucang;
	/**
	 * Article detail parsed from request 1000; stays null until it arrives, and the favourite,
	 * comment and share actions check it first.
	 */
	private MainJsonBean mainJsonBean;
	private RelativeLayout rl_comments, pingluns, rl_nochatmessage;
	private String msgTotalNum;
	private String nodeId;
	private String newsId;
	/**
	 * Local favourites store, queried and changed by news id.
	 */
	private ShouCangLishiBuser shoucang;
	/**
	 * Local browsing history store; initView adds or refreshes this article there.
	 */
	private LiuLanLishiBuser liulan;
	/**
	 * Comment input popup, built on the first showPopu and reused afterwards.
	 */
	private PopupWindow popupWindow;
	/**
	 * Popup content inflated once in findViews; it holds the comment input, the send button and
	 * the emoji panel.
	 */
	private View mMenuView;
	/**
	 * Login read at creation; the comment-bar click reads it again from the application, while the
	 * favourite and send actions use this stored value.
	 */
	private LoginResultBean loginResultBean;
	private MyNetWorkApplication application;
	private EditText comment_content;
	private Button comment_send;
	private LayoutInflater inflater;
	private LinearLayout ll_sendmessage;
	private FaceRelativeLayout faceRelativeLayout;
	ImageView iv_pinglun;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showtuji_activity);
		application = (MyNetWorkApplication) getApplication();
		loginResultBean = application.getLoginResultBean();
		shoucang = new ShouCangLishiBuser(this);
		liulan=new LiuLanLishiBuser(this);
		id = getIntent().getStringExtra("ids");
		titlename = getIntent().getStringExtra("titlename");

		// For example "12,345" gives nodeId "12" and newsId "345". With fewer than two parts no
		// detail is requested, yet findViews still runs so the screen is built.
		String[] split = id.split(",");
		if (split != null && split.length >= 2) {
			nodeId = split[0];
			newsId = split[1];
			initData();
		}
		findViews();
		System.out.println();


	}

	private void initData() {
		// Fills the detail URL template with newsId, then nodeId, and sends it as request 1000;
		// the reply comes back in initDataOnSuccess.
		String url_xinwenDetail_get = String.format(Configs.url_xinwenDetail,
				newsId, nodeId);
		System.out.println("url" + url_xinwenDetail_get);
		getData(url_xinwenDetail_get, 1000);
		url_xinwenDetail_get = url_xinwenDetail_get + "get";

	}


	/**
	 * Runs on the main thread from handler message 3, after list has been set.
	 */
	private void initView() {
		if (mainJsonBean != null) {
			// If a history row for this news id already exists, only its browsing time is
			// refreshed; otherwise a new row is added with sub type 0.
			if (IsNonEmptyUtils.isList(liulan.getFrom(newsId))){
				mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
				liulan.update(mainJsonBean);
			}else{
				mainJsonBean.setBrowsingTime(TimeUtil.getDate3());
				mainJsonBean.setNewSubType(0);
				liulan.add(mainJsonBean);
			}
		}
		// The counter starts at position, e.g. "1/8" for eight pictures, beside the first caption;
		// list must hold at least one picture here.
		tv_num.setText(position + "/" + list.size());
		tv_desc.setText(list.get(0).getDesc());
		rl_title.setText(titlename);

		adapter = new ShowTujiViewPagerAdapter(
				getSupportFragmentManager(), this, list);
		mViewPager.setAdapter(adapter);
		// 设置currentPage界面，参数表示第n页。
		mViewPager.setCurrentItem(this.position - 1);

	}

	/**
	 * Binds views and listeners during onCreate, before any network reply can reach the handler
	 * code that uses them.
	 */
	private void findViews() {
		pingluns = (RelativeLayout) findViewById(R.id.pingluns);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_commentnum = (TextView) findViewById(R.id.tv_commentnum);
		rl_title = (TextView) findViewById(R.id.tv_title);
		tv_save=(TextView)findViewById(R.id.tv_save);
		mViewPager.setOnPageChangeListener(new PagerListener());
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserToast.toSetToast(ShowNewsTujiActivity.this, "保存");
				
				// Saving needs the loaded list. The file name is the hash code of the current
				// picture bean, so a picture already saved under that name is not downloaded
				// again.
				if(list == null){
					return;
				}
				if(BitmapUtils.isPicExist(""+list.get(mPosition).hashCode())){
					UserToast.toSetToast(ShowNewsTujiActivity.this, "已经保存");
				}else{
					// The download runs off the main thread; the runnable reports back through
					// mHandler messages 1 and 2.
					new Thread(saveFileRunnable).start();
				}
			}
		});
		pingluns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 收藏
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		iv_shoucang.setOnClickListener(this);
		// The favourite icon shows whether the local store already has a row for newsId.
		List<MainJsonBean> from = shoucang.getFrom(newsId);
		if (from != null && from.size() > 0) {
			// 收藏
			iv_shoucang.setImageDrawable(getResources().getDrawable(
					R.drawable.collectvalue));
		} else {
			iv_shoucang.setImageDrawable(getResources().getDrawable(
					R.drawable.collectnews));
			// 取消收藏

		}

		rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
		rl_comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果用户没有登录让跳转到登录界面
				loginResultBean = application.getLoginResultBean();
				// Login is read again on each tap, so a login made after the page opened counts;
				// without one the login screen opens instead of the comment popup.
				if (loginResultBean == null) {

					startActivity(new Intent(ShowNewsTujiActivity.this,
							LoginActivity.class));
				} else {
					showPopu(findViewById(R.id.root));
				}

			}
		});

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popuwindowsendmessage,
				null);

		//初始化表情布局
		faceRelativeLayout = (FaceRelativeLayout) mMenuView.findViewById(R.id.FaceRelativeLayout);  
		
		comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
		comment_send.setOnClickListener(this);

		comment_content = (EditText) mMenuView
				.findViewById(R.id.et_sendmessage);
		comment_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any text, even spaces only, gives the send button its active background;
				// trimming happens only in sendComment.
				if (s.toString().length() != 0) {

					comment_send.setBackground(getResources().getDrawable(
							R.drawable.send_bg));

				} else
					comment_send.setBackground(getResources().getDrawable(
							R.drawable.send_hui_bg));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ll_sendmessage = (LinearLayout) mMenuView
				.findViewById(R.id.ll_sendmessage);
		// Tapping the popup's outer area dismisses it, see onClick.
		ll_sendmessage.setOnClickListener(this);

		iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
		iv_pinglun.setOnClickListener(this);

		// 分享
		ImageView iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
		iv_fenxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				postShare();

			}
		});

	}

	private int mPosition=0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shoucang:
			// Favouriting needs the loaded detail because the bean itself is what gets stored.
			if (mainJsonBean == null) {
				break;
			}
			// 查询本地数据库中收藏对应的数据
			List<MainJsonBean> from = shoucang.getFrom(newsId);
			// Toggles: an existing local row is deleted; otherwise the bean is tagged type 0 and
			// sub type 1 and stored, and a logged-in user also sends request 10003.
			if (from != null && from.size() > 0) {
				// 取消收藏
				shoucang.detel(mainJsonBean);
				iv_shoucang.setImageDrawable(getResources().getDrawable(
						R.drawable.collectnews));
			} else {
				// 收藏
				mainJsonBean.setNewsobjType(0);

				mainJsonBean.setNewSubType(1);
				// 往本地数据库中存储收藏需要的数据
				shoucang.add(mainJsonBean);
				iv_shoucang.setImageDrawable(getResources().getDrawable(
						R.drawable.collectvalue));
				// 网络请求
				if (loginResultBean != null) {

					String addFocusCollection = String.format(
							Configs.FocusCollectionAdd,
							loginResultBean.getUserID(),
							mainJsonBean.getId());
					getData(addFocusCollection, 10003);
				}
			}
			break;


		case R.id.comment_send:// 发表评论
			// The popup is dismissed and the emoji panel hidden whether or not a comment was sent.
			sendComment();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			faceRelativeLayout.ViewGone();
			break;
		case R.id.iv_pinglun:

			Intent intent=new Intent(this,CommentListActivity.class);
			intent.putExtra("newList", mainJsonBean);
			startActivity(intent);

			break;
		case R.id.ll_sendmessage:

			if (popupWindow != null) {

				popupWindow.dismiss();
			}

			break;
		}
	}

	// 发表评论
	private void sendComment() {
		String content = comment_content.getText().toString().trim();
		// The text is trimmed, so whitespace-only text is rejected as empty.
		if (content.equals("")) {

			Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			if (mainJsonBean != null) {
				if (loginResultBean != null) {

					// Template arguments are the item id, the fixed values 6 and 1, the user id,
					// the URI-encoded text and the item name; the reply returns as request 10002.
					String paikeComment = String.format(
							Configs.Url_paike_comment_send,
							mainJsonBean.getId(), 6, 1,
							loginResultBean.getUserID(),
							Uri.encode(content), mainJsonBean.getName());

					getData(paikeComment, 10002);
				} else {

					// 如果没有登录先让用户登录
					startActivity(new Intent(this, LoginActivity.class));
				}
			}
			// Input is cleared and the keyboard toggled off for any non-empty text, including when
			// the detail is missing or the user was sent to log in.
			comment_content.setText("");
			// 调用这个方法实现让虚拟键盘消失
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void showPopu(View view) {
		// MATCH_PARENT = -1;//填充屏幕，即填满父Widget余下的空间
		if (popupWindow == null) {
			// -1 for width and height is MATCH_PARENT; the popup is focusable so its EditText can
			// take typing.
			popupWindow = new PopupWindow(mMenuView, -1, -1, true);
		}
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Posting with zero delay moves the focus request to a later pass of the main loop, after
		// showAtLocation, so the keyboard opens for the EditText.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				InputMethodManager inputMethodManager = (InputMethodManager) comment_content
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				if (inputMethodManager != null) {
					comment_content.setFocusable(true);
					comment_content.requestFocus();
					inputMethodManager.showSoftInput(comment_content, 0);
				}
			}
		}, 0);

	}

	/**
	 * Lets a page fragment close the activity by posting message 0 to mHandler.
	 */
	public void setFinish() {
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void initDataOnStart(String result, int requestCode) {
	}

	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		// Replies arrive keyed by the code passed to getData; for codes 1000 and 10001 the view
		// work is left to mHandler messages 3 and 5.
		if (requestCode == 1000) {
			mainJsonBean = JSON.parseObject(result, MainJsonBean.class);
			if (mainJsonBean != null) {

				mHandler.sendEmptyMessage(3);

			}

		} else if (requestCode == 10001) {

			JSONObject object = JSON.parseObject(result);
			msgTotalNum = object.getString("msgTotalNum");

			mHandler.sendEmptyMessage(5);

		} else if (requestCode == 10002) {

			try {
				// The reply is an array whose first object holds message and creditPoint; a
				// creditPoint of 0 shows no credit toast.
				JSONArray jsonArray = JSONArray.parseArray(result);
				JSONObject jsonObject1 = (JSONObject) jsonArray
						.get(0);
				String message = jsonObject1.getString("message");
				// Only a message equal to the success text leads to the credit check; any other
				// message is just shown.
				if ("发送成功".equals(message)) {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
					int j = jsonObject1.getIntValue("creditPoint");
					if (j != 0) {
						UserToast.showImageToast(this, ""+j);
					}
				} else {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (requestCode == 10003) {
			// 这里是收藏进行的网络请求
			try {
				JSONArray jsonArray = JSONArray.parseArray(result);
				JSONObject jsonObject1 = (JSONObject) jsonArray
						.get(0);
				String s = jsonObject1.getString("status");
				// Status "1" marks a favourite the server accepted; credit is shown only when
				// nonzero.
				if ("1".equals(s)) {
					int j = jsonObject1.getIntValue("creditPoint");
					if (j != 0) {
						UserToast.showImageToast(this, ""+j);
					}

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (requestCode == 10004) {
			try {
				// Unlike codes 10002 and 10003, the share-credit reply is a single JSON object,
				// not an array.
				JSONObject object = JSONObject.parseObject(result);
				String s = object.getString("status");
				if ("1".equals(s)) {
					int j = object.getIntValue("creditPoint");
					if (j != 0) {
						UserToast.showImageToast(this, ""+j);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void initDataOnFailure(String result, int requestCode) {

	}
	/**
	 * Created on the main thread, so messages from the save thread and network replies update
	 * views there: 0 closes, 1 and 2 report saving, 3 shows the detail, 5 sets the comment count.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case 0:
					finish();
					break;
				case 1:
					UserToast.toSetToast(ShowNewsTujiActivity.this, "保存成功");
					break;
					
				case 2:
					UserToast.toSetToast(ShowNewsTujiActivity.this, "保存失败");
					break;
				case 3:

					// list has to be set before initView, which reads it.
					list = mainJsonBean.getAtlasList();
					initView();

					break;
				case 5:

					tv_commentnum.setText(msgTotalNum);

					break;
			}

		}
	};

	private class PagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}



		@Override
		public void onPageSelected(int position) {
			// Pager positions are zero-based, so position 0 of 8 shows "1/8"; mPosition also
			// chooses the picture to save.
			mPosition=position;
			tv_num.setText((position+1) + "/" + list.size());
			tv_desc.setText(list.get(position).getDesc());
		}

	}

	/**
	 * 分享
	 */
	private void postShare() {
		// Does nothing until the detail has loaded, since every share field comes from mainJsonBean.
		if (mainJsonBean == null) {
			return;
		}
		String shareURL = mainJsonBean.getNewsurl();
		UMImage image=new UMImage(ShowNewsTujiActivity.this, mainJsonBean.getNewsPic());
		UMWeb umWeb = new UMWeb(shareURL);
		umWeb.setTitle(mainJsonBean.getName());
		umWeb.setDescription(mainJsonBean.getNewsAbstract());
		umWeb.setThumb(image);

		// The share panel offers four platforms; the text is the abstract and the media is a web
		// link with the article picture as thumbnail, and results go to umShareListener.
		new ShareAction(ShowNewsTujiActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText(mainJsonBean.getNewsAbstract()).withMedia(umWeb).setCallback(umShareListener).open();



	}

	/**
	 * 保存图片
	 */
	private Runnable saveFileRunnable = new Runnable(){  
         @Override  
         public void run() {  
             try {  
            	 // Downloads the current picture's trimmed path and saves it under the bean's hash
            	 // code, the same name tv_save checks for; any exception becomes message 2.
            	 Bitmap bitmap = BitmapUtils.returnBitMap(list.get(mPosition).getPicPath().trim());
 				String fileName = list.get(mPosition).hashCode()+"";
 				BitmapUtils.saveImageToGallery(getApplicationContext(), bitmap,fileName);
             	
                 // 发送消息，通知handler在主线程中更新UI  
            	 Message msg = mHandler.obtainMessage();
            	msg.what=1;
                mHandler.sendMessage(msg);  
             } catch (Exception e) {  
            	 Message msg = mHandler.obtainMessage();
            	 msg.what=2;
                 mHandler.sendMessage(msg);  
                 e.printStackTrace();
             }  
         }  
    };
    /*
    *友盟分享回调
    */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			// Only a finished share by a logged-in user requests share credit, as request 10004;
			// cancel and start do nothing.
			if(application.getLoginResultBean() != null){
				  // 如果登录了分享时候加积分
	            String  SharIntegralAdd = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
	            getData(SharIntegralAdd,10004);
	            
			}
			

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// The toast names the platform that failed.
			Toast.makeText(ShowNewsTujiActivity.this, platform  + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};
}
