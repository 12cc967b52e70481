/*
 * Builds the "mine" screen, which shows the signed-in user's avatar, name, level and points, or a
 * sign-in prompt when nobody is signed in, and sends each menu tap to another screen. Requests go
 * out through the inherited getData with a numeric code (10001, 10002 or 10004), and
 * initDataOnSuccess handles each code. Code 10002 decides whether the points-mall entry is shown,
 * and it reaches the view through mHandler. Code 10001 fetches a share link and opens the share
 * panel, and a finished share sends 10004, which may show a credit toast. The login bean is read
 * again in every onResume, so login-gated taps check the latest state.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.activity.WebViewActivity;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.baoliao.EditActivity;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the single click listener for every view wired in initView and tells the
 * taps apart by view id in onClick.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The shared image loader and its display options are built once in onCreate and used only to
     * load the avatar in updateAfterLogin.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private TextView tv_liulan, tv_shoucang, tv_live, tv_xiazai, name;
    private RelativeLayout rl_my_massger, rl_mychongzhzi, rl_chongzhzijilu, rl_myradio, rl_messagecenter, rl_appinomt, rl_jifen, rl_IWillLive, rl_guanyu, rl_stting, rl_taocanbao, rl_pakages
            , rl_dashang, rl_share, rl_vips, rl_my_focus_on, rl_mybaoliao;
    private ImageView img_back, iv_headPhoto, iv_jifen;
    private TextView tv_title, mine_tv_chongzhi, mine_tv_jifen, mine_tv_gold, mine_tv_discribe;
    /**
     * Copy of the application's login bean, refreshed in onCreate and in every onResume; null
     * means signed out, and onClick uses it as the login gate.
     */
    private LoginResultBean loginResultBean;
    private LinearLayout ll_jinbi;
    private RelativeLayout rl_parent;
    private PopupWindow authenticationPopuWindow, signPopuWindow;
    private View viewMask;
    private RelativeLayout rl_login;
    private RelativeLayout rl_nowlogin;
    private MyNetWorkApplication application;
    private WebViewBean webviewbean;
    /**
     * Raw "openstate" value from the 10002 response; it stays null until that response parses, and
     * the handler treats null or empty like any value other than "1".
     */
    private String status;
    /**
     * Created when the activity is constructed, so its messages run on that thread's looper;
     * initDataOnSuccess changes tv_xiazai through this handler instead of touching the view
     * directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only the exact string "1" shows the points-mall entry; null, empty or any
                    // other value hides it.
                    if (IsNonEmptyUtils.isString(status) && status != null) {
                        if (status.equals("1")) {
                            tv_xiazai.setVisibility(View.VISIBLE);
                        } else {
                            tv_xiazai.setVisibility(View.GONE);
                        }
                    } else {
                        tv_xiazai.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initSystemBarTint() {
        super.initSystemBarTint();
    }

    @Override
    public int getColorPrimary() {
        return super.getColorPrimary();
    }

    @Override
    protected boolean openImmersionMenu() {
        return false;
    }

    @Override
    protected int setImmersionMenuMode() {
        return 2;
    }

    @Override
    protected int setStatusImmersionColor() {
        return Color.GRAY;
    }

    @Override
    protected void initDataOnStart(String action, int code) {

    }

    @Override
    protected void initDataOnFailure(String action, int code) {

    }

    @Override
    protected void initDataOnSuccess(String s, int i) {
        // Dispatches on the request code that was given to getData: 10002 is the open-state check,
        // 10004 is the share-credit result, and 10001 is the share-link lookup.
        if (i == 10002) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // If parsing fails, status keeps its earlier value, but message 1 is still sent
                // below, so the entry is hidden while status is null.
                status = jsonObject.getString("openstate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent outside the try block, so the visibility refresh happens whether or not the
            // JSON parsed.
            mHandler.sendEmptyMessage(1);
        } else if (i == 10004) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                // Credit is read only when the fastjson "status" is "1"; getIntValue gives 0 for a
                // missing field, and a value of 0 shows no toast.
                if ("1".equals(jsonObject.getString("status"))) {
                    int creditPoint = jsonObject.getIntValue("creditPoint");
                    if (creditPoint != 0) {
                        // The toast text is just the number, for example a creditPoint of 5 shows
                        // "5".
                        UserToast.showImageToast(this, creditPoint + "");
                    }
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        } else if (i == 10001) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String GetH5status = jsonObject.getString("status");
                // A status that is empty per IsNonEmptyUtils does nothing at all, with no share
                // panel and no message.
                if (IsNonEmptyUtils.isString(GetH5status)) {
                    if (GetH5status.equals("1")) {
                        // Status "1" passes the "url" field as the shared link and "pic" as the
                        // thumbnail to postShare, which opens the share panel.
                        postShare(jsonObject.getString("url"), jsonObject.getString("pic"));

                    } else {
                        // Any other non-empty status shows the server's "message" text to the
                        // user.
                        UserToast.toSetToast(MyActivity.this, jsonObject.getString("message"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /////////////////////////友盟分享//////////////////////////////////
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        // Called when a share finishes; when a user is signed in it sends the 10004 request built
        // with that user's id so that initDataOnSuccess can show any credit awarded.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (application.getLoginResultBean() != null) {
                String getContStr = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
                getData(getContStr, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The toast names the platform that failed, followed by the failure text.
            Toast.makeText(MyActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id and
        // attaches listeners.
        setContentView(R.layout.activity_my);
        application = (MyNetWorkApplication) getApplication();
        // Read before initView, because initView uses this snapshot to decide whether the packages
        // row is shown.
        loginResultBean = application.getLoginResultBean();
        // The same placeholder drawable covers loading, empty URI and failure; images are cached
        // in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .build();
        imageLoader = ImageLoader.getInstance();
        // initView runs before initIsIntegral so that tv_xiazai exists when the handler later sets
        // its visibility.
        initView();

        initIsIntegral();

        mHandler.sendEmptyMessageDelayed(6, 500);
    }

    /**
     * Starts the open-state check; its reply arrives in initDataOnSuccess under code 10002.
     */
    private void initIsIntegral() {
        String getContStr = String.format(Configs.IsIntegral);
        getData(getContStr, 10002);
    }

    /**
     * Posts to Configs.Url_WebViewUrl with OkGo and wraps the callbacks in an RxJava Observable;
     * on success the first WebViewBean of a non-empty JSON array is stored in webviewbean.
     */
    public void initdata() {
        String cacheKey_img = (String) Configs.Url_WebViewUrl;
        Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<Progress> e) throws Exception {
                OkGo.<String>post(cacheKey_img)
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The emitter completes before the body is parsed, so the
                                // observer's onComplete does not wait for webviewbean to be set.
                                e.onComplete();
                                String jsonobject = response.body();
                                if (jsonobject != null && !jsonobject.equals("")) {
                                    // An empty array "[]" leaves webviewbean unchanged; a body
                                    // that is not a JSON array throws from parseArray inside the
                                    // callback.
                                    if (JSONArray.parseArray(jsonobject).size() > 0) {
                                        List<WebViewBean> list = JSON.parseArray(jsonobject, WebViewBean.class);
                                        webviewbean = list.get(0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // The OkGo failure is forwarded as the stream's error, which the
                                // observer below only prints.
                                e.onError(response.getException());
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                // Upload progress reaches onNext, where it is printed; the two
                                // formatted sizes are computed there but not stored.
                                e.onNext(progress);
                            }
                        });
            }

        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

            }

        }).subscribe(new Observer<Progress>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Progress progress) {
                System.out.println("uploadProgress: " + progress);
                long currentSize = progress.currentSize; //当前已上传的字节
                long totalSize = progress.totalSize; //总共需要上传的字节
                Formatter.formatFileSize(getApplicationContext(), currentSize);
                Formatter.formatFileSize(getApplicationContext(), totalSize);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login or logout done on another screen shows up here
        // and in the onClick gates.
        loginResultBean = application.getLoginResultBean();
        if (loginResultBean != null) {
            // Signed in: show the profile block and use dark title and back-arrow styling; signed
            // out: show the sign-in prompt with white styling.
            updateAfterLogin();
            tv_title.setTextColor(getResources().getColor(R.color.black));
            img_back.setImageDrawable(getResources().getDrawable(R.drawable.backhei));
        } else {
            rl_nowlogin.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
            tv_title.setTextColor(getResources().getColor(R.color.white));
            img_back.setImageDrawable(getResources().getDrawable(R.drawable.back_white2));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fills the profile block from the application's current login bean: the avatar image or a
     * default, then a name or masked phone, then level and points.
     */
    private void updateAfterLogin() {
        rl_nowlogin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        // Fetches the application again instead of using the field, and every getter below reads
        // from it rather than from loginResultBean.
        application = (MyNetWorkApplication) getApplication();
        if (application != null) {
            // A null bean or null photo falls through to the default avatar; a non-null but empty
            // photo is handled by the inner check.
            if (application.getLoginResultBean() != null && application.getLoginResultBean().getPhoto() != null) {
                if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPhoto())) {
                    Log.e("TAG", "===-=MyActivityImage1" + application.getLoginResultBean().getPhoto());
                    imageLoader.displayImage(application.getLoginResultBean().getPhoto(), iv_headPhoto, options);
                } else {
                    Log.e("TAG", "===-=MyActivityImage2" + application.getLoginResultBean().getPhoto());
                    iv_headPhoto.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.touxiang));
                }
            } else {
                Log.e("TAG", "===-=MyActivityImage3" + application.getLoginResultBean().getPhoto());
                iv_headPhoto.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.touxiang));
            }
            // Name rule: a non-empty username other than the literal text "null" is shown as is;
            // otherwise a valid phone number is shown masked.
            if (IsNonEmptyUtils.isString(application.getLoginResultBean().getUsername())) {
                if (!application.getLoginResultBean().getUsername().equals("null")) {
                    Log.e("TAG", "===-=MyActivityname" + application.getLoginResultBean().getPhoto());
                    name.setText(application.getLoginResultBean().getUsername());
                } else if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPhoneNum())) {
                    if (application.getLoginResultBean().getPhoneNum() != null) {
                        if (!application.getLoginResultBean().getPhoneNum().equals("null")) {
                            String phone = application.getLoginResultBean().getPhoneNum();
                            // Keeps the first three and the digits at indexes 7 to 10 of the
                            // phone, for example "12345678901" becomes "123****8901"; the phone
                            // needs at least 11 characters for substring to succeed.
                            String TelStr = application.getLoginResultBean().getPhoneNum().substring(0, 3)
                                    + "****" + phone.substring(7, 11);
                            Log.e("TAG", "===-=MyActivityname" + application.getLoginResultBean().getPhoto());
                            name.setText(TelStr);
                        }
                    }
                }
            } else {
                // No usable username: falls back to the masked phone, with the same 11-character
                // need; if the phone is also empty or "null", the name view keeps its old text.
                if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPhoneNum())) {
                    if (!application.getLoginResultBean().getPhoneNum().equals("null")) {
                        String phone = application.getLoginResultBean().getPhoneNum();
                        String TelStr = application.getLoginResultBean().getPhoneNum().substring(0, 3)
                                + "****" + phone.substring(7, 11);
                        name.setText(TelStr);
                    }
                }
            }
            if (IsNonEmptyUtils.isString(application.getLoginResultBean().getLevel())) {

                // The level string is parsed as a double and truncated toward zero, so "3.7"
                // becomes 3 before it is passed to NumberUtil.changeUnit.
                Double d = new Double(application.getLoginResultBean().getLevel());
                int level = d.intValue();
                mine_tv_discribe.setText(NumberUtil.changeUnit(level + ""));
            } else {
                mine_tv_discribe.setText("");
            }
            // The points text is shown unchanged; an empty value clears the field.
            if (IsNonEmptyUtils.isString(application.getLoginResultBean().getPoint())) {
                mine_tv_gold.setText(application.getLoginResultBean().getPoint());
            } else {
                mine_tv_gold.setText("");
            }
        }
    }

    /**
     * Looks up the views and makes this activity their click listener; it must run after
     * setContentView.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_jifen = (ImageView) findViewById(R.id.iv_jifen);
        iv_jifen.setOnClickListener(this);
        name = (TextView) findViewById(R.id.mine_tv_loginName);
        name.setOnClickListener(this);
        iv_headPhoto = (ImageView) findViewById(R.id.mine_rimg_head);
        iv_headPhoto.setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        rl_login.setOnClickListener(this);
        rl_nowlogin = (RelativeLayout) findViewById(R.id.rl_nowlogin);
        rl_nowlogin.setOnClickListener(this);
        tv_liulan = (TextView) findViewById(R.id.tv_liulan);
        tv_liulan.setOnClickListener(this);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        tv_shoucang.setOnClickListener(this);
        tv_live = (TextView) findViewById(R.id.tv_live);
        tv_live.setOnClickListener(this);
        tv_xiazai = (TextView) findViewById(R.id.tv_xiazai);
        tv_xiazai.setOnClickListener(this);

        rl_my_massger = (RelativeLayout) findViewById(R.id.rl_my_massger);
        rl_my_massger.setOnClickListener(this);

        rl_mychongzhzi = (RelativeLayout) findViewById(R.id.rl_mychongzhzi);
        rl_mychongzhzi.setOnClickListener(this);
        mine_tv_jifen = (TextView) findViewById(R.id.mine_tv_jifen);
        mine_tv_jifen.setOnClickListener(this);
        rl_chongzhzijilu = (RelativeLayout) findViewById(R.id.rl_chongzhzijilu);
        rl_chongzhzijilu.setOnClickListener(this);
        rl_myradio = (RelativeLayout) findViewById(R.id.rl_myradio);
        rl_myradio.setOnClickListener(this);
        // The radio row is always hidden, though it still has a click listener.
        rl_myradio.setVisibility(View.GONE);
        rl_messagecenter = (RelativeLayout) findViewById(R.id.rl_messagecenter);
        rl_messagecenter.setOnClickListener(this);
        rl_appinomt = (RelativeLayout) findViewById(R.id.rl_appinomt);
        rl_appinomt.setOnClickListener(this);
        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        rl_jifen.setOnClickListener(this);
        rl_IWillLive = (RelativeLayout) findViewById(R.id.rl_IWillLive);
        rl_IWillLive.setOnClickListener(this);
        rl_guanyu = (RelativeLayout) findViewById(R.id.rl_guanyu);
        rl_guanyu.setOnClickListener(this);
        rl_stting = (RelativeLayout) findViewById(R.id.rl_stting);
        rl_stting.setOnClickListener(this);
        rl_taocanbao = (RelativeLayout) findViewById(R.id.rl_taocanbao);
        rl_taocanbao.setOnClickListener(this);
        rl_dashang = (RelativeLayout) findViewById(R.id.rl_dashang);
        rl_dashang.setOnClickListener(this);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        rl_my_focus_on = (RelativeLayout) findViewById(R.id.rl_my_focus_on);
        rl_my_focus_on.setOnClickListener(this);
        rl_mybaoliao = (RelativeLayout) findViewById(R.id.rl_mybaoliao);
        rl_mybaoliao.setOnClickListener(this);
        viewMask = findViewById(R.id.viewMask);
        viewMask.setOnClickListener(this);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        rl_pakages = (RelativeLayout) findViewById(R.id.rl_pakages);
        rl_pakages.setOnClickListener(this);
        rl_vips = (RelativeLayout) findViewById(R.id.rl_vips);
        rl_vips.setOnClickListener(this);
        ll_jinbi = (LinearLayout) findViewById(R.id.ll_jinbi);
        ll_jinbi.setOnClickListener(this);

        // The packages row appears only when the onCreate snapshot has a signed-in user whose VIP
        // flag is exactly "1"; onResume does not re-check this.
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isString(loginResultBean.getUserIsVIP())) {
                if (loginResultBean.getUserIsVIP().equals("1")) {
                    rl_pakages.setVisibility(View.VISIBLE);
                } else {
                    rl_pakages.setVisibility(View.GONE);
                }
            } else {
                rl_pakages.setVisibility(View.GONE);
            }
        } else {
            rl_pakages.setVisibility(View.GONE);
        }

        mine_tv_chongzhi = (TextView) findViewById(R.id.mine_tv_chongzhi);
        mine_tv_chongzhi.setOnClickListener(this);
        mine_tv_discribe = (TextView) findViewById(R.id.mine_tv_discribe);

        mine_tv_gold = (TextView) findViewById(R.id.mine_tv_gold);
    }

    /**
     * Opens the login screen; used by every login-gated tap when loginResultBean is null.
     */
    private void initLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Most entries check loginResultBean first and send a signed-out user to login; about, focus,
     * download, sign-in, feedback and settings open with no check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.iv_jifen:
                if (loginResultBean != null) {
                    Intent intent = new Intent(this, MyJiFenActivity.class);
                    intent.putExtra("title", "我的积分");
                    startActivity(intent);
                } else {
                    initLogin();
                }
                break;
            case R.id.mine_rimg_head:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, PrivateSettingActivity.class));
                } else {
                    initLogin();
                }
                break;

            case R.id.mine_tv_loginName:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, PrivateSettingActivity.class));
                } else {
                    initLogin();
                }
                break;

            // The login check for this entry happens inside iniData, which starts the share-link
            // flow.
            case R.id.rl_IWillLive:
                iniData();
                break;

            case R.id.rl_appinomt:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, InvitationRegisterActivity.class));
                } else {
                    initLogin();
                }
                break;

            case R.id.rl_guanyu:
                startActivity(new Intent(this, AboutUsAtivity.class));
                break;

            case R.id.rl_messagecenter:
                if (loginResultBean != null) {
                    startActivity(new Intent(MyActivity.this, InvitationActivity.class));

                } else {
                    initLogin();
                }
                break;

            case R.id.rl_my_focus_on:
                startActivity(new Intent(this, MyFocusActivity.class));
                break;

            case R.id.rl_my_massger:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, ReservationActivity.class));
                } else {
                    initLogin();
                }
                break;

            case R.id.rl_mybaoliao:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, EditActivity.class));
                } else {
                    initLogin();
                }
                break;

            case R.id.rl_mychongzhzi:
                // The recharge row opens the download screen.
                startActivity(new Intent(this, DownLoadActivity.class));
                break;
            case R.id.rl_nowlogin:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.rl_share:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_stting:
                startActivity(new Intent(this, SystemSettingActivity.class));
                break;
            case R.id.tv_liulan:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, MyCollectionActivity.class));
                } else {
                    initLogin();
                }
                break;
            case R.id.tv_live:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, MyCommentsActivity.class));
                } else {
                    initLogin();
                }
                break;
            case R.id.tv_shoucang:
                if (loginResultBean != null) {
                    startActivity(new Intent(this, MyBrowsingHistoryActivity.class));
                } else {

                    initLogin();
                }
                break;

            // The points-mall entry is visible only when the open state was "1"; it opens a web
            // view with a URL built from the user id.
            case R.id.tv_xiazai:
                if (loginResultBean != null) {
                    String url_jifen = String.format(Configs.url_jifenshangchengurl, loginResultBean.getUserID());
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url_jifen);
                    intent.putExtra("name", "积分商城");
                    startActivity(intent);
                } else {
                    initLogin();
                }
                break;
        }
    }

    /**
     * Asks for the share link with code 10001, using the fixed argument 1 in Configs.GetH5;
     * signed-out users go to login instead.
     */
    private void iniData() {
        if (loginResultBean != null) {
            String getContStr = String.format(Configs.GetH5, 1);
            getData(getContStr, 10001);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * cont is the link to share and cont2 is the thumbnail image URL; both come from the 10001
     * response.
     */
    private void postShare(String cont, String cont2) {
        String UrlStr = cont;
        UMImage thumb = new UMImage(this, cont2);
        UMWeb web = new UMWeb(UrlStr);
        web.setTitle("唐山头条");//标题
        web.setDescription("");//描述
        web.setThumb(thumb);  //缩略图
        // The panel offers four platforms, and umShareListener receives the outcome, which on
        // success starts the 10004 credit request.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }
}
