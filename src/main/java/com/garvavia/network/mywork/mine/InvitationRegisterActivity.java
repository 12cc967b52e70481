/*
 * Invite screen. For a logged-in user, opening it requests the number of users invited (tag 10002)
 * and a share page URL with a picture (tag 10001), and it shows the invite code from the cached
 * login bean. The invite button opens a share panel for four platforms, using that URL and
 * picture. A completed share sends a credit request (tag 10004) and shows the awarded points when
 * they are not zero. Without a login bean, loading opens LoginActivity instead, and onRestart
 * retries once a bean exists. initDataOnSuccess routes the replies by tag, and each tag has its
 * own JSON shape.
 */
package com.garvavia.network.mywork.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请注册
 */
public class InvitationRegisterActivity extends BaseActivity {
    private MyNetWorkApplication application;
    private LoginResultBean loginResultBean;

    private TextView tv_number;
    private Button btn_invitation;

    /**
     * Share page URL from the 10001 reply; it becomes the web link of the share.
     */
    private String url;
    /**
     * Picture URL from the same reply; it is shown in iv_icon and also used as the share
     * thumbnail.
     */
    private String pic;
    /**
     * Kept as the raw string from the reply, with no parsing to a number.
     */
    private String count;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageView iv_icon;
    private TextView tv_invitacode;


    @Override
    protected void initDataOnFailure(String json, int attr) {

    }

    @Override
    protected void initDataOnStart(String json, int attr) {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initDataOnSuccess(String json, int attr) {
        JSONArray jsonArray;
        JSONObject jsob;
        String status;
        switch (attr) {
            //邀请注册接口
            case 10001:
                try {
                    // This reply is parsed as a single JSON object, while tag 10002 expects an
                    // array.
                    jsob = new JSONObject(json);
                    status = jsob.getString("status");
                    if (IsNonEmptyUtils.isString(status)) {
                        if (status.equals("1")) {
                            url = jsob.getString("url");
                            pic = jsob.getString("pic");
                            if (IsNonEmptyUtils.isString(pic)) {
                                // The image is requested only when pic passes isString; otherwise
                                // no load is started.
                                imageLoader.displayImage(pic, iv_icon, options);
                            }
                        } else {
                            UserToast.toSetToast(this, jsob.getString("message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            //邀请的用户数量接口
            case 10002:
                try {
                    jsonArray = new JSONArray(json);
                    jsob = (JSONObject) jsonArray.get(0);
                    status = jsob.getString("status");
                    if (IsNonEmptyUtils.isString(status)) {
                        if (status.equals("1")) {
                            // The count string is put between the two fixed text parts as is, so a
                            // reply of "3" shows 3 in the sentence.
                            count = jsob.getString("count");
                            tv_number.setText("\u6211\u5171\u9080\u8bf7\u4e86" + count + "\u4f4d\u597d\u53cb");
                        } else {
                            UserToast.toSetToast(this, jsob.getString("message") + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 10004:
                try {
                    // Parsed with fastjson instead of org.json. getIntValue gives 0 when
                    // creditPoint is missing or null, so no toast appears in that case either.
                    com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json);
                    if ("1".equals(json1.getString("status"))) {
                        int integer = json1.getIntValue("creditPoint");
                        if (integer != 0) {
                            UserToast.showImageToast(InvitationRegisterActivity.this, integer + "");
                        }
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_register);
        application = (MyNetWorkApplication) getApplication();
        loginResultBean = application.getLoginResultBean();

        // One placeholder drawable covers loading, empty URI and failure. Images are cached on
        // disk but not in memory, and corners are rounded with a 5-pixel radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(false).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))//小圆角
                .build();
        imageLoader = ImageLoader.getInstance();
        // initView has to run before iniData so that tv_number and iv_icon exist when the replies
        // write to them.
        initView();
        iniData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Retries only when the screen opened without a bean and one is now present, as happens
        // after returning from LoginActivity with a login.
        if (loginResultBean == null && application.getLoginResultBean() != null) {
            loginResultBean = application.getLoginResultBean();
            iniData();
        }
    }

    /**
     * 邀请的用户数量接口
     * 邀请注册接口
     */
    private void iniData() {
        if (loginResultBean != null) {
            // Two requests go out back to back; each reply updates only its own views, so neither
            // depends on the other.
            String newNumberUsers = String.format(Configs.newNumberUsers, loginResultBean.getUserID());
            getData(newNumberUsers, 10002);

            // The GetH5 format gets the fixed argument 1, not a value from the user.
            String GetH5 = String.format(Configs.GetH5, 1);
            getData(GetH5, 10001);
        } else {
            startActivity(new Intent(InvitationRegisterActivity.this, LoginActivity.class));
        }
    }

    /**
     * 标题返回
     * 邀请人数
     * 邀请按钮
     * 邀请码值
     * 图标
     */
    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_number = (TextView) findViewById(R.id.tv_number);

        btn_invitation = (Button) findViewById(R.id.btn_invitation);
        btn_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });

        tv_invitacode = (TextView) findViewById(R.id.tv_invitacode);
        // The invite code label is filled only when both the bean and its code pass the checks;
        // otherwise it keeps its layout text.
        if (loginResultBean != null && IsNonEmptyUtils.isString(loginResultBean.getInviteCode())) {
            tv_invitacode.setText("\u9080\u8bf7\u7801\uff1a" + loginResultBean.getInviteCode());
        }

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
    }


    /**
     * 三方分享
     */
    private void postShare() {
        // Does nothing until url is set by a successful 10001 response.
        if (url == null) {
            return;
        }
        String issueid = url;
        UMImage image = new UMImage(this, pic);
        UMWeb web = new UMWeb(issueid);
        web.setTitle("\u6ce8\u518c\u9080\u8bf7");//标题
        web.setDescription("\u4e0b\u8f7d\u5510\u5c71\u5934\u6761\u5ba2\u6237\u7aef\u6ce8\u518c\u6210\u529f\u540e\u586b\u5165\u9080\u8bf7\u7801\u5f97\u79ef\u5206");//描述
        web.setThumb(image);  //缩略图
        // Shows the share panel limited to the four listed platforms, with empty text and the web
        // media; the outcome goes to umShareListener.
        new ShareAction(this)
                .setDisplayList(
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * onResult credits the share only if the application holds a login bean at that moment. It
     * reads the bean from the application again, not from the field.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (((MyNetWorkApplication) getApplication()).getLoginResultBean() != null) {
                String issueid = String.format(Configs.SharIntegralAdd, ((MyNetWorkApplication) getApplication()).getLoginResultBean().getUserID());
                // The reply comes back to initDataOnSuccess under tag 10004.
                getData(issueid, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast shows the platform's name followed by fixed text.
            Toast.makeText(InvitationRegisterActivity.this, platform + " \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
