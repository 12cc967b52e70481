/*
 * Shows the logged-in user's profile, lets the user edit it, and sends the edits to the server; it
 * also handles avatar upload, logout and account cancellation. onCreate takes the application's
 * LoginResultBean, findView wires the rows, and initData copies the bean into the text views and
 * the input_* fields. Pickers, popups and child activities (through onActivityResult) change those
 * fields, and saveData formats them into Configs.Url_SAVE_USER_DATA for the base class's getData.
 * An avatar goes from camera or gallery, through cropping, to a file whose path is kept in the
 * static Configs.filePath; toUpImg then posts it through the shared Configs.http. Request results
 * reach the UI as numbered handler messages.
 */
package com.garvavia.network.mywork.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.dbutils.CreditRuleDBuser;
import com.garvavia.network.mywork.infacet.OnAlarmSettingPopItemClickListener;
import com.garvavia.network.mywork.mine.cutting.Crop;
import com.garvavia.network.mywork.mine.cutting.CropImageActivity;
import com.garvavia.network.mywork.mine.cutting.FileUtil;
import com.garvavia.network.mywork.mine.cutting.PhotoChangeUtil;
import com.garvavia.network.mywork.mine.viewwight.DatePickPopupWindow;
import com.garvavia.network.mywork.mine.viewwight.ListViewPopupWindow;
import com.garvavia.network.mywork.mine.viewwight.PlacePickPopupWindow;
import com.garvavia.network.mywork.mine.viewwight.SelectPhotoPopupWindow;
import com.garvavia.network.mywork.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.ActivityManager;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.AnimationUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.view.RoundedImageView;
import com.garvavia.network.mywork.xiangce.PhotoUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every row, popup button and logout-dialog button, because the popups and the
 * logout dialog are given this activity as their click listener and so report their own view ids
 * here.
 */
public class PrivateSettingActivity extends BaseActivity implements OnClickListener {
	private ImageView iv_back;
	/**
	 * ftv_* views are the clickable rows; tv_* views show the current value next to each row.
	 */
	private TextView tv_name, tv_edit, tv_unlogin, ftv_change, ftv_gender, ftv_username, ftv_phone_num, ftv_hobby,ftv_xiugaimima,
			ftv_birthday, ftv_live_place, tv_live_place, ftv_age, tv_age, ftv_income, tv_income, tv_userName,
			tv_birthday, tv_gender, tv_hobby, ftv_zodiac, tv_zodiac, ftv_education, tv_education, ftv_profession,
			tv_profession, tv_car_number, ftv_car_number, ftv_birth_place, tv_phone_num;
	private RoundedImageView iv_headPhoto;
	private View view_mask;
	private SelectPhotoPopupWindow photoWindow;
	private ListViewPopupWindow lvPopWindow;
	private DatePickPopupWindow datePopWindow;
	private PlacePickPopupWindow placePopWindow;
	private Dialog alertDialog;
	
	/**
	 * Gender and income lists are built in code and zodiac and education lists come from
	 * resources, all in initData; list_profession is loaded on first use in onClick.
	 */
	private List<String> list_genders, list_income, list_zodiacs, list_education, list_profession;

	/**
	 * The input_* fields hold the values saveData will send; their prompt defaults are replaced by
	 * initData with bean values, which may be null, and encode turns a null back into a prompt.
	 */
	private String input_licence = "请输入";

	private String input_profession = "请选择";

	private String input_education = "请选择";

	private String input_income = "请选择";

	/**
	 * Decides whether a confirmed place is stored as birthplace or live place; only the live-place
	 * row sets it, to false.
	 */
	private boolean isBirthPlace = true;

	private String input_age;

	private String input_zodiac = "请输入";

	private String input_hobby = "请输入";

	private String input_useName = "请输入", input_phone_num = "请输入";

	private String input_gender = "保密";

	private String input_birthday = "请选择";

	private String input_birthPlace = "请选择";

	private String input_livePlace = "请选择";

	private boolean isUnlogin = false;

	/**
	 * True while the avatar source popup is open, so a second tap on ftv_change closes it instead
	 * of opening another.
	 */
	private boolean isShowing;

	/**
	 * Set by toUpImg and cleared by either upload callback; onResume skips its retry while it is
	 * true.
	 */
	private boolean upLoading;

	private RelativeLayout rl_root;

	private ImageLoader imageLoader;
	
	private DisplayImageOptions options;
	
	SharePreferenceUtils mSharePreferenceUtils;
	private MyNetWorkApplication apps;
	
	private LoginResultBean resultbean;

	private CreateBmpFactory mCreateBmpFactory;

	private CreditRuleDBuser creditRule;

	/**
	 * Holds the parsed upload response; it is cleared before each parse and handler case 2 reads
	 * only index 0.
	 */
	private List<EditHeadPhotoBean> headPhoto = new ArrayList<EditHeadPhotoBean>();

	private EditHeadPhotoBean headPhotoBean;

	/**
	 * One bean instance is reused by every upload response.
	 */
	EditHeadPhotoBean bean = new EditHeadPhotoBean();
	/**
	 * Request codes for the permission request (0xa3, 163), gallery, camera and crop; they must
	 * stay distinct from the codes 1 to 8 and 6709 also tested in onActivityResult.
	 */
	private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x000000a3;
	private static final int CODE_GALLERY_REQUEST = 160;//图库
	private static final int CODE_CAMERA_REQUEST = 161;//相机
	private static final int CODE_RESULT_REQUEST = 162;//结果

    private Uri imageUri;

    private Uri cropImageUri;
	private File mTempDir;
	/**
	 * Fixed paths in the external storage root, so each capture and each crop overwrites the
	 * previous file.
	 */
	private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
	private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
	
	private TelephonyManager telephonyMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: options, apps and resultbean must be set before findView and initData use
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_setting_layout);
		ActivityManager.getAppManager().addActivity(PrivateSettingActivity.this);
		// 显示异常图
		/**
		 * 在加载图片的时候，对图片处理，imageOnLoading：加载图片时的图片，imageForEmptyUri：没有图片时的图片，imageOnFail：加载失败后的图片，cacheInMemory：是否緩存到内存
		 * cacheOnDisk：是否緩存到本地
		 */
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1).showImageForEmptyUri(R.drawable.discover_big1).showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(false).cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		apps = (MyNetWorkApplication) this.getApplication();
		mSharePreferenceUtils = new SharePreferenceUtils(this);
		resultbean=apps.getLoginResultBean();
		mCreateBmpFactory = new CreateBmpFactory(this, this);
		findView();
		// findView has already made this activity the phone row's listener; this call replaces it,
		// so an unbound user opens BindPhoneActivity instead of reaching the empty
		// ftv_phone_number case.
		if(resultbean!=null&&TextUtils.isEmpty(resultbean.getPhoneNum())){
			tv_phone_num.setText("未绑定");
			ftv_phone_num.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PrivateSettingActivity.this, BindPhoneActivity.class);
					startActivity(intent);
				}
			});
		}
		initData();
	}

	/**
	 * findview
	 */
	private void findView() {
		// Looks up every view and attaches the shared listener; runs once from onCreate before
		// initData writes into the views.
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		iv_back = (ImageView) findViewById(R.id.iv_back);//返回
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_edit.setOnClickListener(this);
		iv_headPhoto = (RoundedImageView) findViewById(R.id.iv_headPhoto);//头像
		tv_userName = (TextView) findViewById(R.id.tv_username);//用户名称
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);//生日
		view_mask = findViewById(R.id.view_mask);
		view_mask.setOnClickListener(this);
		tv_unlogin = (TextView) findViewById(R.id.tv_unlogin);//退出登录
		tv_unlogin.setOnClickListener(this);
		ftv_change = (TextView) findViewById(R.id.ftv_change);//点击更换头像
		
		ftv_username = (TextView) findViewById(R.id.ftv_username);//点击事件用户名称
		ftv_username.setOnClickListener(this);
		ftv_phone_num = (TextView) findViewById(R.id.ftv_phone_number);//手机号
		ftv_phone_num.setOnClickListener(this);
		ftv_gender = (TextView) findViewById(R.id.ftv_gender);//性别
		ftv_gender.setOnClickListener(this);
		ftv_birthday = (TextView) findViewById(R.id.ftv_birthday);//生日
		ftv_birthday.setOnClickListener(this);
		ftv_live_place = (TextView) findViewById(R.id.ftv_live_place);//居住地
		ftv_live_place.setOnClickListener(this);
		tv_live_place = (TextView) findViewById(R.id.tv_live_place);//居住地
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);//手机号
		ftv_age = (TextView) findViewById(R.id.ftv_age);
		tv_age = (TextView) findViewById(R.id.tv_age);
		ftv_income = (TextView) findViewById(R.id.ftv_income);
		ftv_income.setOnClickListener(this);
		tv_income = (TextView) findViewById(R.id.tv_income);
		ftv_age.setOnClickListener(this);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_name.setText("个人设置");
		tv_edit.setText("保存");
		iv_back.setOnClickListener(this);
		ftv_change.setOnClickListener(this);
		ftv_hobby = (TextView) findViewById(R.id.ftv_hobby);//兴趣爱好
		ftv_xiugaimima = (TextView) findViewById(R.id.ftv_xiugaimima);//修改密码
		ftv_xiugaimima.setOnClickListener(this);
		ftv_hobby.setOnClickListener(this);
		tv_hobby = (TextView) findViewById(R.id.tv_hobby);
		ftv_zodiac = (TextView) findViewById(R.id.ftv_zodiac);
		ftv_zodiac.setOnClickListener(this);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		ftv_education = (TextView) findViewById(R.id.ftv_education);//学历
		ftv_education.setOnClickListener(this);
		tv_education = (TextView) findViewById(R.id.tv_education);
		ftv_profession = (TextView) findViewById(R.id.ftv_profession);//职业
		tv_profession = (TextView) findViewById(R.id.tv_profession);
		ftv_profession.setOnClickListener(this);
		ftv_car_number = (TextView) findViewById(R.id.ftv_car_number);//车牌号
		tv_car_number = (TextView) findViewById(R.id.tv_car_num);
		ftv_car_number.setOnClickListener(this);
		// The cancel-account dialog uses its own listeners, so its confirm button, which shares
		// the id tv_confirms with the logout dialog, starts UnRegisterActivity instead of logging
		// out.
		findViewById(R.id.tv_zhuxiao).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final AlertDialog alertDialog = new AlertDialog.Builder(PrivateSettingActivity.this).create();
				alertDialog.show();
				View view = View.inflate(PrivateSettingActivity.this, R.layout.alert_dialog_jiting_zhuxiao, null);
				View tv_determine = view.findViewById(R.id.tv_confirms);
				View tv_cancels = view.findViewById(R.id.tv_cancel_unlogin);
				tv_determine.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(PrivateSettingActivity.this, UnRegisterActivity.class);
						startActivity(intent);
					}
				});
				tv_cancels.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						alertDialog.dismiss();
					}
				});
				// When the boolean "isOPen" in preferences "isOpen" is true, a hardware layer
				// painted with saturation 0 draws the dialog in grayscale; the same check appears
				// in the logout dialog.
				SharedPreferences sp = getSharedPreferences("isOpen", MODE_PRIVATE);
				boolean isOpen = sp.getBoolean("isOPen", false);
				if(isOpen){
					Paint paint = new Paint();
					ColorMatrix cm = new ColorMatrix();
					cm.setSaturation(0);
					paint.setColorFilter(new ColorMatrixColorFilter(cm));
					view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
				}
				alertDialog.setContentView(view);
			}
		});
	}

	/**
	 * 如果字符为空时设置默认提示
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private String encode(String msg, boolean isInput) throws UnsupportedEncodingException {
		// A null value becomes the encoded input or choose prompt chosen by isInput; any other
		// value is URL-encoded as UTF-8, so "a b" becomes "a+b".
		String result = msg;
		if (msg == null) {
			if (isInput) {
				result = URLEncoder.encode("请输入", "UTF-8");
			} else {
				result = URLEncoder.encode("请选择", "UTF-8");
			}
		} else {
			result = URLEncoder.encode(msg, "UTF-8");
		}
		return result;
	}

	/**
	 * 设置默认数据
	 */
	private void initData() {
		// Runs from onCreate and again on every onResume, so the lists are rebuilt and the input_*
		// fields are reset from resultbean each time another activity returns; this is why
		// onActivityResult also writes name, age and hobby into resultbean.
		list_genders = new ArrayList<String>();
		list_genders.add("男");
		list_genders.add("女");
		list_genders.add("保密");
		list_income = new ArrayList<String>();
		list_income.add("2000元以下");
		list_income.add("2000-4000元");
		list_income.add("4000-6000元");
		list_income.add("6000元及以上");
		// Arrays.asList gives fixed-size lists backed by the resource arrays; they are only read.
		list_zodiacs = Arrays.asList(getResources().getStringArray(R.array.zodiacs));
		list_education = Arrays.asList(getResources().getStringArray(R.array.education));
		if (resultbean != null) {
			if(IsNonEmptyUtils.isString(resultbean.getPhoto())){
				imageLoader.displayImage(resultbean.getPhoto(), iv_headPhoto, options);
			}
			
			input_useName = resultbean.getUsername();
			if (!TextUtils.isEmpty(input_useName)) {
				System.out.println("============" + input_useName);
				tv_userName.setText(input_useName);
			}
			input_phone_num = resultbean.getPhoneNum();
			if (!TextUtils.isEmpty(input_phone_num)) {
			// Masks the middle of the number, for example "13812345678" gives "138" + "****" +
			// "5678"; this needs at least 7 characters.
			tv_phone_num.setText(input_phone_num.substring(0, 3) + "****" + input_phone_num.subSequence(7, input_phone_num.length()));
			}
			input_gender = resultbean.getGender();
			if (!TextUtils.isEmpty(input_gender)) {
				tv_gender.setText(input_gender);
			}
			input_birthday = resultbean.getBirthday();
			if (!TextUtils.isEmpty(input_birthday)) {
				tv_birthday.setText(input_birthday);
			}
			input_birthPlace = resultbean.getComefrom();
			if (!TextUtils.isEmpty(input_birthPlace)) {
					
			}
			input_livePlace = resultbean.getAddress();
			if (!TextUtils.isEmpty(input_livePlace)) {
				tv_live_place.setText(input_livePlace);
			}
			input_age = resultbean.getAge();
			if (!TextUtils.isEmpty(input_age)) {
				tv_age.setText(input_age + "岁");
			}
			input_income = resultbean.getIncomeLevel();
			if (!TextUtils.isEmpty(input_income)) {
				tv_income.setText(input_income);
			}
			input_hobby = resultbean.getHobby();
			if (!TextUtils.isEmpty(input_hobby)) {
				tv_hobby.setText(input_hobby);
			}

			input_zodiac = resultbean.getZodiac();
			System.out.println("input_zodiac===" + input_zodiac);
			if (!TextUtils.isEmpty(input_zodiac)) {
				tv_zodiac.setText(input_zodiac);
			}
			input_education = resultbean.getEducation();
			if (!TextUtils.isEmpty(input_education)) {
				tv_education.setText(input_education);
			}
			input_profession = resultbean.getProfession();
			if (!TextUtils.isEmpty(input_profession)) {
				tv_profession.setText(input_profession);
			}
			String licensePlateNum = resultbean.getLicensePlateNum();
			if (!TextUtils.isEmpty(licensePlateNum)) {
				System.out.println("===================="+licensePlateNum);
				tv_car_number.setText(licensePlateNum);
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; rows open pickers or child activities, and popup and dialog
		// buttons arrive here as well.
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			// backWithLogin sets result code 2 before finish so the caller sees that the user is
			// still logged in.
			backWithLogin();
			finish();
			break;
		case R.id.tv_edit:// 保存用户数据
			saveData();
			break;
		case R.id.ftv_username:// 点击事件用户名称
			Intent intent = new Intent(this, UserNameModifyActivity.class);
			intent.putExtra("resultbean", resultbean);
			// Request code 1; the returned name is handled in onActivityResult and shown through
			// handler message 6.
			startActivityForResult(intent, 1);
			break;
		case R.id.ftv_gender:// 性别
			// Each tap builds a new popup and replaces lvPopWindow; the mask fades in, and
			// setDismissListener fades it out however the popup closes.
			lvPopWindow = new ListViewPopupWindow(this, this, list_genders, true, new OnAlarmSettingPopItemClickListener() {
				@Override
				public void onItemClick(int position) {
					tv_gender.setText(list_genders.get(position));
					input_gender = list_genders.get(position);
					dismissListPopupWindow();
				}
			});
			lvPopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			setDismissListener();
			break;
		case R.id.ftv_birthday:// 生日
			// The chosen date is read only when the popup's ftv_confirm button is clicked.
			datePopWindow = new DatePickPopupWindow(this, this);
			datePopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			break;
		case R.id.ftv_phone_number:// 手机号码
			// Stays a no-op because the phone row's listener is replaced in onCreate when no
			// number is bound.
			break;

		case R.id.ftv_age:// 年龄
			Intent aintent = new Intent(this, AgeModifyActivity.class);
			aintent.putExtra("resultbean", resultbean);
			startActivityForResult(aintent, 5);
			break;
		case R.id.ftv_education:// 学历
			lvPopWindow = new ListViewPopupWindow(this, this, list_education, true, new OnAlarmSettingPopItemClickListener() {
				/**
				 * 文化选择
				 */
				public void onItemClick(int position) {
					tv_education.setText(list_education.get(position));
					input_education = list_education.get(position);
					dismissListPopupWindow();
				}
			});
			lvPopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			setDismissListener();
			break;
		case R.id.ftv_income:// 收入
			lvPopWindow = new ListViewPopupWindow(this, this, list_income, true, new OnAlarmSettingPopItemClickListener() {
				@Override
				public void onItemClick(int position) {
					input_income = list_income.get(position);
					tv_income.setText(input_income);
					dismissListPopupWindow();
				}
			});
			lvPopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			setDismissListener();
			break;
		case R.id.ftv_hobby:// 爱好
			 intent = new Intent(this, HobbyActivity.class);
			intent.putExtra("resultbean", resultbean);
			startActivityForResult(intent, 6);
			break;
		case R.id.ftv_live_place:// 现居城市
			// Must be set before the popup opens, because ftv_place_confirm reads it to choose the
			// target field.
			isBirthPlace = false;
			showPlacePopupWindow();
			break;
		case R.id.tv_unlogin:// 退出登录
			 // The dialog's confirm and cancel buttons use this activity as their listener, which
			 // routes them to the tv_confirms and tv_cancel_unlogin cases below.
			 alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.show();
			View view = View.inflate(this, R.layout.alert_dialog_jiting_unlogin, null);
			View tv_confirm = view.findViewById(R.id.tv_confirms);
			View tv_cancel = view.findViewById(R.id.tv_cancel_unlogin);
			tv_confirm.setOnClickListener(this);
			tv_cancel.setOnClickListener(this);
			SharedPreferences sp = getSharedPreferences("isOpen", MODE_PRIVATE);
			boolean isOpen = sp.getBoolean("isOPen", false);
			if(isOpen){
				Paint paint = new Paint();
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				paint.setColorFilter(new ColorMatrixColorFilter(cm));
				view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
				
			}
			alertDialog.setContentView(view);
			break;
		case R.id.ftv_change:// 头像修改
			// Toggles the avatar source popup; the mask fades in with it and hidePopupWindow fades
			// it out.
			if (!isShowing) {
				isShowing = true;
				photoWindow = PhotoChangeUtil.getPicPopupWindow(this, this, rl_root);
				AnimationUtils.showAlpha(view_mask);
			} else {
				hidePopupWindow();
			}
			break;
		case R.id.tv_take_new: // 拍摄
			// Takes a photo only when both permissions are already granted; otherwise it only
			// requests them.
			autoObtainCameraPermission();
			hidePopupWindow();
			break;
		case R.id.tv_from_album: // 从相册中选取
			getPhoto();
			hidePopupWindow();
			break;
		case R.id.tv_cancel: // 取消，随后同样关闭所有弹窗
			hidePopupWindow();
		case R.id.view_mask:// 遮罩层
			hidePopupWindow();
			dismissListPopupWindow();
			dismissDatePickPopWindow();
			dismissPlacePopWindow();
			break;
		case R.id.ftv_confirm:// 确定选择的生日
			// datePopWindow keeps its reference after dismiss, so getTime can still be read.
			dismissDatePickPopWindow();
			String time = datePopWindow.getTime();
			tv_birthday.setText(time);
			input_birthday = time;
			break;
		case R.id.ftv_cancel:
			dismissDatePickPopWindow();
			break;
		case R.id.ftv_place_confirm:// 确定地点的选择
			dismissPlacePopWindow();
			String place = placePopWindow.getPlace();
			// A place that still contains the choose prompt was picked only in part; the user is
			// warned and neither field changes.
			if (place.contains("请选择")) {
				UserToast.toSetToast(this, "请选择准确的地址！");
			} else {
				if (isBirthPlace) {
					input_birthPlace = place;
				} else {
					tv_live_place.setText(place);
					input_livePlace = place;
				}
			}
			break;
		case R.id.ftv_place_cancel:// 取消地点的选择
			dismissPlacePopWindow();
			break;
		case R.id.ftv_zodiac:// 属相
			lvPopWindow = new ListViewPopupWindow(this, this, list_zodiacs, true, new OnAlarmSettingPopItemClickListener() {
				@Override
				public void onItemClick(int position) {
					tv_zodiac.setText(list_zodiacs.get(position));
					input_zodiac = list_zodiacs.get(position);
					dismissListPopupWindow();
				}
			});
			lvPopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			setDismissListener();
			break;
		case R.id.tv_confirms:// 确定退出
			// Clears both preference files and the stored login info, then clears the
			// application's login flag and bean so other screens see the user as logged out.
			getSharedPreferences("loginname", 0).edit().clear().commit();
			getSharedPreferences("thirdlogin", 0).edit().clear().commit();
			mSharePreferenceUtils.clearSharePreference(mSharePreferenceUtils.LOGININFO);
			apps.setLoginFlag(false);
			apps.setLoginResultBean(null);
			isUnlogin = true;
			finish();
			break;
		case R.id.tv_cancel_unlogin:// 取消退出
			alertDialog.dismiss();
			break;
		case R.id.ftv_profession:// 职业
			// Loaded once and kept for later taps.
			if (list_profession == null) {
				list_profession = Arrays.asList(getResources().getStringArray(R.array.profession));
			}
			lvPopWindow = new ListViewPopupWindow(this, this, list_profession, true, new OnAlarmSettingPopItemClickListener() {
				/**
				 * 职业
				 */
				public void onItemClick(int position) {
					tv_profession.setText(list_profession.get(position));
					input_profession = list_profession.get(position);
					dismissListPopupWindow();
				}
			});
			lvPopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			AnimationUtils.showAlpha(view_mask);
			setDismissListener();
			break;
		case R.id.ftv_xiugaimima:
			Intent intent2 = new Intent(this, XiugaiPwdActivity.class);
			 startActivity(intent2);
			 break;
		default:
			break;
		}
	}
	/**
	 * Opens the gallery with request 160; onActivityResult then crops the chosen image.
	 */
	public void getPhoto() {
		PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
	}

	
	/**
	 * Needs both camera and storage-read permission; with both granted but no mounted card nothing
	 * happens here, and takePhoto shows the toast only when it is called directly.
	 */
	private void autoObtainCameraPermission() {
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			boolean sdCardExist = hasSdcard();
			if (sdCardExist) {
				takePhoto();
			}
		} else {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
					Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
		}
	}
	/**
     * 拍照获取图片
     */
    public void takePhoto() {
        // 执行拍照前，应该先判断SD卡是否存在
        if (hasSdcard()) {
            // Before API 24 a file Uri is passed to the camera; from 24 on a FileProvider content
            // Uri is used, because passing file Uris to other apps throws there. The authority
            // must match the app's provider declaration.
            imageUri = Uri.fromFile(fileUri);
            //通过FileProvider创建一个content类型的Uri
            if (android.os.Build.VERSION.SDK_INT >= 24)
                imageUri = FileProvider.getUriForFile(this, "com.garvavia.network.mywork.fileprovider", fileUri);
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            Log.e("asd", "设备没有SD卡");
        }
    }

    /**
     * SD卡是否存在
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so read-only or missing storage returns false.
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }
	/**
	 * Attaches to the current lvPopWindow only, so it must be called after each new list popup is
	 * created.
	 */
	private void setDismissListener() {
		lvPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				AnimationUtils.hideAlpha(view_mask);
			}
		});
	}

	/**
	 * Result code 2 with isUnLogin false marks a normal exit; the logout path finishes without
	 * calling this.
	 */
	private void backWithLogin() {
		Intent intent = new Intent();
		intent.putExtra("isUnLogin", false);
		setResult(2, intent);
	}

	/**
	 * 保存用户数据
	 */
	private void saveData() {
		// Argument order must match the placeholders in Configs.Url_SAVE_USER_DATA. The birthday
		// and user id are inserted unencoded, and a null gender becomes the secret choice before
		// encoding. If encoding throws, url stays as the raw template.
		String url = Configs.Url_SAVE_USER_DATA;
		try {
			System.out.println("input_zodiac===" + input_zodiac);
			url = String.format(url, URLEncoder.encode(input_useName, "UTF-8"), resultbean.getUserID(),
					encode(input_livePlace, false), encode(input_birthPlace, false), input_birthday,
					encode(input_gender == null ? "保密" : input_gender, true), encode(input_age, true),
					encode(input_income, false), encode(input_hobby, false), encode(input_zodiac, false),
					encode(input_education, false), encode(input_profession, false));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println(url);
		// The response returns through initDataOnStart and initDataOnSuccess, which post handler
		// message 1.
		getData(url, Configs.attr_save_user_data);
	}

	/**
	 * 地址选择
	 */
	private void showPlacePopupWindow() {
		// A fresh picker is created on every call; isBirthPlace has already been set by the
		// caller.
		placePopWindow = new PlacePickPopupWindow(this, this);
		placePopWindow.showAtLocation(rl_root, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
		AnimationUtils.showAlpha(view_mask);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	// Gallery result: turns the returned Uri into a file path, then asks for a 1:1 crop scaled
    	// to 250 by 250 into fileCropUri, with result code 162.
    	if (requestCode == CODE_GALLERY_REQUEST) {//相册返回
    		if (hasSdcard()) {
    			if (data != null) {
    				cropImageUri = Uri.fromFile(fileCropUri);
    				//通过FileProvider创建一个content类型的Uri
    				String path = PhotoUtils.getPath(this, data.getData());
    				// Without a readable path there is nothing to crop, so the method returns
    				// after the toast.
    				if (path == null) {
    					UserToast.toSetToast(this, "无法读取所选文件");
    					return;
    				}
    				Uri newUri = Uri.parse(path);
    				if (Build.VERSION.SDK_INT >= 24) {
    					// On API 24 and later the path is wrapped as a content Uri so the crop app
    					// may read it.
    					newUri = FileProvider.getUriForFile(this, "com.garvavia.network.mywork.fileprovider", new File(newUri.getPath()));
    				}
    				PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, 250, 250, CODE_RESULT_REQUEST);
    			}
    		} else {
    			Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
    		}
    	} else if (requestCode == 1) {// 修改用户名
			if (data != null) {
				// The name is stored in resultbean as well as input_useName, so the initData call
				// in the following onResume keeps it.
				String name = FileUtil.toUtf8(data.getStringExtra("userName"));
				if (name != null) {
					Message message = Message.obtain();
					message.what = 6;
					handler.sendMessage(message);
					input_useName = name;
					resultbean.setUsername(name);
				}
			}
		} else if (requestCode == 2) {// 修改手机号
			if (data != null) {
				// Replaces the whole resultbean with the returned one and then shows the masked
				// number through message 7.
				resultbean = (LoginResultBean) data.getSerializableExtra("resultbean");
				input_phone_num = resultbean.getPhoneNum();
				if (input_phone_num != null) {
					Message message = Message.obtain();
					message.what = 7;
					handler.sendMessage(message);
				}
			}

		} else if (requestCode == 3) {
			// Codes 3 and 4 both turn a returned image into a file path and a bitmap, then hand
			// them to CropImageActivity through beginCrop with request 8; code 3 uses
			// BitmapUtils.yasuoimg and code 4 uses getBitmapByOpt.
			String path = mCreateBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			File f = new File(path);
			if (f.exists()) {
				bmp = BitmapUtils.yasuoimg(path);
				beginCrop(bmp, path);
			}
		} else if (requestCode == 4) {
			if (data != null) {
				filePath = mCreateBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
				if (filePath == null)
					return;
				File f = new File(filePath);
				if (f.exists()) {

					bmp = mCreateBmpFactory.getBitmapByOpt(filePath);
					beginCrop(bmp, filePath);

				}
			}
		} else if (requestCode == 6709) {// 裁剪结果
			// Request code 6709 is routed to handleCrop, which shows the cropped image only on
			// RESULT_OK.
			handleCrop(resultCode, data);
		} else if (requestCode == 5) {// 返回修改个人年龄
			if (data != null) {
				// Also written into resultbean so the initData call in onResume does not overwrite
				// it.
				input_age = data.getStringExtra("age");
				if (input_age != null) {
					resultbean.setAge(input_age);
					Message message = Message.obtain();
					message.what = 8;
					handler.sendMessage(message);

				}
			}
		} else if (requestCode == 6) {// 返回
			if (data != null) {
				input_hobby = data.getStringExtra("hobby");
				if (input_hobby != null) {
					resultbean.setHobby(input_hobby);
					Message message = Message.obtain();
					message.what = 9;
					handler.sendMessage(message);
				}
			}
		} else if (requestCode == 7) {// 车牌号
			if (data != null) {
				// Unlike the other fields, the plate number goes only into the view and
				// input_licence.
				String name = FileUtil.toUtf8(data.getStringExtra("licencePlate"));
				if (name != null) {
					System.out.println("==============7===" + name);
					tv_car_number.setText(name);
					input_licence = name;
				}
			}
		} else if (requestCode == 8) {// 裁剪
			// Configs.filePath is set first so onResume can retry the upload; toUpImg sets
			// upLoading before onResume runs, so the same file is not sent twice.
			filePath = mCreateBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			Configs.filePath = filePath;
			toUpImg(filePath);

		}else if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            //拍照后，设置图片裁剪参数
            cropImageUri = Uri.fromFile(fileCropUri);
            // Camera result: crops the captured file at imageUri into fileCropUri with the same
            // 1:1, 250 by 250 settings as the gallery path.
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 250, 250, CODE_RESULT_REQUEST);
        } else if (requestCode == CODE_RESULT_REQUEST) {
            if (data != null) {
                //拿到剪切数据
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                if (bitmap != null){
                	filePath = FileUtils.saveBitmap(this,bitmap);
                	Log.e("=path=",filePath);
                	Configs.filePath = filePath;
        			toUpImg(filePath);
                }
                
            }
        }
	}
	 /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath$Name) {
        // Takes an absolute path, not the app-private name Context.deleteFile expects; it returns
        // false when no file exists.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，则直接删除
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }
	/***
	 * 开始裁剪图片
	 * 
	 * @param bitmap
	 * @param filePath
	 */
	private void beginCrop(Bitmap bitmap, String filePath) {
		// The bitmap goes to CropImageActivity through the static Configs.bitmap and not through
		// the intent, and stays referenced there until it is replaced.
		Configs.bitmap = bitmap;
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("filePath", filePath);
		startActivityForResult(intent, 8);
	}

	private void handleCrop(int resultCode, Intent result) {
		// Crop.getOutput supplies the Uri of the cropped image, which is shown directly in the
		// avatar view.
		if (resultCode == RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
			iv_headPhoto.setImageURI(Crop.getOutput(result));
		}

	}

	private void toUpImg(final String abFile) {
		// Uploads only for a logged-in user with a non-empty id; otherwise nothing is sent and
		// upLoading stays false.
		LoginResultBean lb = apps.getLoginResultBean();
		if (lb != null && IsNonEmptyUtils.isString(lb.getUserID())) {
			String url = String.format(Configs.Url_Upload_picture, lb.getUserID());
			System.out.println("==================修改头像==================>>" + url + "，absolutePath=" + abFile);
			RequestParams ab = new RequestParams();
			ab.addHeader("file", "image");
			try{
				ab.addBodyParameter("file", new File(abFile));
			}catch(Exception e){
				e.printStackTrace();
			}
			if(Configs.http==null){
				// The HttpUtils instance is created once and shared through Configs.http.
				Configs.http=new HttpUtils();
			}
			upLoading = true;
			Configs.http.send(HttpRequest.HttpMethod.POST, url, ab, new RequestCallBack<String>() {

				@Override
				public void onStart() {

					Log.e("TAG", "=============onStart===========>>");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading)
						Log.e("TAG", "===-=修改头像返回值onLoadinguploaduploadupload: " + current + "/" + total + "/" + (int)(100*current)/(int)total);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					upLoading = false;
					String result = responseInfo.result;
					JSONObject ob ;
					headPhoto.clear();
					try {
						// The response is a JSON array whose first object carries photo and
						// creditPoint; if parsing fails, headPhoto stays empty and message 2
						// changes nothing visible.
						ob = (JSONObject) new JSONArray(result).get(0);
						bean.setPhoto(ob.getString("photo"));
						bean.setCreditPoint(ob.getInt("creditPoint"));
						headPhoto.add(bean);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.e("TAG", "===-=修改头像返回值===========>>" + result);
					Message msg = Message.obtain();
					msg.what = 2;
					handler.sendMessage(msg);
					dismisLoadingDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Clearing upLoading while Configs.filePath is still set lets the next
					// onResume try the upload again.
					upLoading = false;
					Log.e("upload: ", "===-=" + error.getExceptionCode() + ":" + msg);
					dismisLoadingDialog();
				}
			});
		}
	}

	/**
	 * Resets isShowing so the next tap on ftv_change opens the popup again.
	 */
	private void hidePopupWindow() {
		if (photoWindow != null) {
			photoWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
			isShowing = false;
		}
	}

	private void dismissListPopupWindow() {
		// Safe to call when no list popup exists; the mask is faded even if the popup was already
		// closed.
		if (lvPopWindow != null) {
			lvPopWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	/***
	 * 关闭时间选择窗口
	 */
	private void dismissDatePickPopWindow() {
		// Same null check and mask fade as the other dismiss helpers.
		if (datePopWindow != null) {
			datePopWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	/***
	 * 关闭地址选择窗口
	 */
	private void dismissPlacePopWindow() {
		// Called before placePopWindow.getPlace, which still works on the dismissed window.
		if (placePopWindow != null) {
			placePopWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	@Override
	protected void initDataOnSuccess(String result, int code) {
		System.out.println("请求成功" + "result" + result + ",code" + code);
		JSONObject ob = null;
		try {
			ob = (JSONObject) new JSONArray(result).get(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		message.what = 1;
		message.obj = ob;
		handler.sendMessage(message);
	}

	@Override
	protected void initDataOnStart(String result, int code) {
		// The loading dialog opened here is closed in handler case 1.
		this.showLoadingDialog(PrivateSettingActivity.this, "", "");
	}

	// 点击返回键
	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity.
		backWithLogin();
		super.onBackPressed();
	}

	/**
	 * Message codes: 1 is the save result, 2 and 3 are avatar outcomes, 4 starts cropping, 5
	 * finishes, 6 to 9 refresh single rows and 40 shows a points toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			switch (what) {
			case 1:
				JSONObject ob = (JSONObject) msg.obj;
				dismisLoadingDialog();
				if (ob != null) {
					try {
						// Only this exact success message counts. Server values replace the bean
						// fields, while profession and birthplace come from the local input; the
						// bean is then published to the application before the activity closes.
						if ("修改成功".equals(ob.getString("message"))) {
							resultbean.setUsername(ob.getString("username"));
							resultbean.setBirthday(ob.getString("birthday"));
							resultbean.setGender(ob.getString("gender"));
							String address=ob.getString("address");
							resultbean.setAddress(address);
							String zodiac=ob.getString("zodiac");
							resultbean.setZodiac(zodiac);
							String hobby=ob.getString("hobby");
							resultbean.setHobby(hobby);
							String incomeLevel=ob.getString("incomeLevel");
							resultbean.setIncomeLevel(incomeLevel);
							String age=ob.getString("age");
							resultbean.setAge(age);
							String education=ob.getString("education");
							resultbean.setEducation(education);
							resultbean.setProfession(input_profession);
							resultbean.setComefrom(input_birthPlace);
							apps.setLoginResultBean(resultbean);
							PrivateSettingActivity.this.finish();
							UserToast.toSetToast(PrivateSettingActivity.this, "保存成功！");
						} else {
							UserToast.toSetToast(PrivateSettingActivity.this, "保存失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:// 修改头像
				dismisLoadingDialog();
				isShowing = false;
				AnimationUtils.hideAlpha(view_mask);
				// Null when the upload response could not be parsed.
				headPhotoBean = headPhoto.isEmpty() ? null : headPhoto.get(0);
				if (headPhotoBean != null) {
					UserToast.toSetToast(PrivateSettingActivity.this, "修改成功");
					// 删除sdcard中的图片
					deleteFile(Configs.filePath);
					// Clearing the path after deleting the file stops onResume from uploading it
					// again.
					Configs.filePath = "";
					imageLoader.displayImage(headPhotoBean.getPhoto(), iv_headPhoto, options);
					System.out.println("headPhotoBean.getPhoto()===" + headPhotoBean.getPhoto());
					// Updates the application's bean so other screens show the new avatar.
					apps.getLoginResultBean().setPhoto(headPhotoBean.getPhoto());
					int creditPoint=headPhotoBean.getCreditPoint();// 获取积分数目
				}
				break;
			case 3:// 修改头像失败
				Configs.filePath = "";
				dismisLoadingDialog();
				isShowing = false;
				AnimationUtils.hideAlpha(view_mask);
				UserToast.toSetToast(PrivateSettingActivity.this, "修改失败");
				break;
			case 4:
				beginCrop(bmp, filePath);
				break;
			case 5:
				finish();
				break;
			case 6:// 用户名
				System.out.println("====================6"+input_useName);
				tv_userName.setText(input_useName);
				break;
			case 7:// 手机号
				tv_phone_num.setText(input_phone_num.substring(0, 3) + "****" + input_phone_num.subSequence(7, input_phone_num.length()));
				break;
			case 8:// 年龄
				tv_age.setText(input_age + "岁");
				break;
			case 9:// 爱好
				tv_hobby.setText(input_hobby);
				break;
			case 40:
				// obj holds a signed amount such as "+10", built in toDealWithSum.
				UserToast.showImageToast(PrivateSettingActivity.this, msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * Shared between onActivityResult and handler case 4, which passes both to beginCrop.
	 */
	private Bitmap bmp;
	private String filePath;

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the bean into the views and restarts a pending avatar upload that is not
		// already running.
		initData();
		// 判断sdcard中如已有更改的图片就需要进行修改
		if(IsNonEmptyUtils.isString(Configs.filePath) && !upLoading){
			toUpImg(Configs.filePath);
		}
		// 积分明细
		if(apps.getLoginResultBean()!=null){
			// Reads the number from the application's bean, so a number bound in another screen
			// appears on return.
			input_phone_num = apps.getLoginResultBean().getPhoneNum();
			int creditPoint=apps.getLoginResultBean().getCreditPoint();// 获取积分数目
			// A non-zero point count in the application's bean is shown as a toast each time the
			// screen resumes.
			if(creditPoint!=0){
				UserToast.showImageToast(PrivateSettingActivity.this, creditPoint+"");
			}
		}
		if (!TextUtils.isEmpty(input_phone_num) && tv_phone_num != null)
		{
			tv_phone_num.setText(input_phone_num.substring(0, 3) + "****" + input_phone_num.subSequence(7, input_phone_num.length()));
		}
	}

	@Override
	protected void initDataOnFailure(String result, int code) {

	}

	@SuppressLint("UseValueOf")
	public boolean toDealWithSum(String interfaceId, int creditNumber) {
		boolean isSave = false;
		// A point stored as the text "null" counts as missing, and the method then returns false.
		if (apps.getLoginResultBean() != null && apps.getLoginResultBean().getPoint() != null
				&& !apps.getLoginResultBean().getPoint().equals("null")) {
			CreditRuleDBuser creditRule = new CreditRuleDBuser(this);
			// 根据当前激励接口返回的积分，查询当前数据表中对应的信息
			List<CreditRuleBean> creditRuleBeans = creditRule.listByUserId(interfaceId);
			if (creditRuleBeans != null && creditRuleBeans.size() > 0) {
				int done = new Integer(creditRuleBeans.get(0).getDone());
				int alreadyDone = new Integer(creditRuleBeans.get(0).getAlreadyDone());
				// The rule applies only while the total uses are below maxTime.
				if ((done + alreadyDone) < new Integer(creditRuleBeans.get(0).getMaxTime())) {
					String rewardType = creditRuleBeans.get(0).getRewardType();
					// 如果为正积分则只能增加，如果为负积分则只能减少
					int pointSum = new Integer(apps.getLoginResultBean().getPoint());
					int rewardNum = new Integer(creditRuleBeans.get(0).getRewardNum());
					int s;
					// Type "1" adds the reward; any other type subtracts it.
					if (rewardType.equals("1")) {// 增加
						s = pointSum + rewardNum;
						if (creditNumber != 0) {
							Message message = new Message();
							message.what = 40;
							message.obj = "+" + rewardNum;
							handler.sendMessage(message);
							done += 1;// 当前用户完成的次数
						}

					} else {
						s = pointSum - rewardNum;
						if (creditNumber != 0) {

							Message message = new Message();
							message.what = 40;
							message.obj = "-" + rewardNum;
							handler.sendMessage(message);
							done += 1;// 当前用户完成的次数
						}

					}
					isSave = true;
					// The point total changes even when creditNumber is 0; only the toast and the
					// done increment depend on it.
					apps.getLoginResultBean().setPoint(s + "");
					creditRule.update(creditRuleBeans.get(0), done + alreadyDone);
				}
			}
		}
		return isSave;
	}
}
