/*
 * Builds a tip-off draft from a form. onCreate pre-fills author and phone from the logged-in user
 * and the place from the province and city already in Configs, then registers a location listener
 * and starts BDLocationUtils; onDestroy undoes both. Picked photos accumulate, a picked video
 * replaces any earlier one, and showFiles lists the file names. send checks the fields, packs them
 * and the file paths into an RSSBean for FileUpManageActivity, then closes.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.mine.cutting.FileUtil;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xiangce.PhotoUtils;

import java.util.ArrayList;

/**
 * 写爆料：标题、内容、联系人、电话、地点（定位得到，可改），可附图片和一个视频；
 * 发送时把稿件(RSSBean)交给FileUpManageActivity打包上传；"我的爆料"打开MineBaoLiaoActivity
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the two pickers; onActivityResult uses them to tell photo results from
     * video results.
     */
    private static final int CODE_PHOTO = 1;
    private static final int CODE_VIDEO = 2;

    private EditText et_title, et_content, et_author, et_tel, et_address;
    private LinearLayout ll_files;
    private ArrayList<String> photoPaths = new ArrayList<String>();
    private String videoPath;

    /**
     * 定位结果先交给BDLocationUtils写入Configs，再通知界面填地点
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // This must run before the message is sent, because showAddress reads Configs.province
            // and Configs.city, which this call updates.
            BDLocationUtils.mListener.onReceiveLocation(location);
            // The form update goes through the handler, which runs on the looper of the thread
            // that created the activity, the main thread.
            handler.sendEmptyMessage(1);
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showAddress();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_baoliao);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        et_author = (EditText) findViewById(R.id.et_author);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_address = (EditText) findViewById(R.id.et_address);
        ll_files = (LinearLayout) findViewById(R.id.ll_files);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.tv_add_photo).setOnClickListener(this);
        findViewById(R.id.tv_add_video).setOnClickListener(this);
        findViewById(R.id.tv_mine_baoliao).setOnClickListener(this);

        MyNetWorkApplication apps = (MyNetWorkApplication) getApplication();
        LoginResultBean user = apps.getLoginResultBean();
        if (user != null) {
            et_author.setText(user.getUsername());
            et_tel.setText(user.getPhoneNum());
        }
        // Filled now from whatever Configs already holds. A later location fix fills the field
        // only if it is still empty.
        showAddress();
        apps.locationService.registerListener(mLocationListener);
        BDLocationUtils.onStart(this);
    }

    @Override
    protected void onDestroy() {
        ((MyNetWorkApplication) getApplication()).locationService.unregisterListener(mLocationListener);
        BDLocationUtils.onstop();
        super.onDestroy();
    }

    /**
     * 地点栏为空时填入定位到的省市
     */
    private void showAddress() {
        // A typed or earlier address is never overwritten. Province and city are joined with
        // nothing between them, an unknown part adds empty text, and if both are unknown the field
        // stays empty.
        if (et_address.getText().length() == 0) {
            String place = (Configs.province == null ? "" : Configs.province) + (Configs.city == null ? "" : Configs.city);
            et_address.setText(place);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_photo:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CODE_PHOTO);
                break;
            case R.id.tv_add_video:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), CODE_VIDEO);
                break;
            case R.id.tv_send:
                send();
                break;
            case R.id.tv_mine_baoliao:
                startActivity(new Intent(this, MineBaoLiaoActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picker returns a content URI and PhotoUtils.getPath turns it into a file path. When
        // that gives null, nothing is added.
        String path = PhotoUtils.getPath(this, data.getData());
        if (path == null) {
            UserToast.toSetToast(this, "无法读取所选文件");
            return;
        }
        if (requestCode == CODE_PHOTO) {
            // Photos accumulate, and the same file picked twice is listed twice.
            photoPaths.add(path);
        } else if (requestCode == CODE_VIDEO) {
            // 只带一个视频，重选时替换
            videoPath = path;
        }
        showFiles();
    }

    private void showFiles() {
        // Rebuilt from scratch each time, so the rows always match getFileList: photos first, then
        // the video.
        ll_files.removeAllViews();
        for (String path : getFileList()) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 8, 0, 8);
            tv.setText(FileUtil.getFileName(path));
            ll_files.addView(tv);
        }
    }

    private ArrayList<String> getFileList() {
        // This is a copy, so adding the video never changes photoPaths. For example, two photos
        // and a video give three paths, with the video last.
        ArrayList<String> list = new ArrayList<String>(photoPaths);
        if (videoPath != null) {
            list.add(videoPath);
        }
        return list;
    }

    /**
     * 标题和内容不能为空；稿件交给上传页面，tag "NewScriptSend"开始新上传
     */
    private void send() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        // Checked after trimming, so text made only of spaces counts as empty. Author, phone and
        // address may be blank.
        if (TextUtils.isEmpty(title)) {
            UserToast.toSetToast(this, "标题不能为空！");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UserToast.toSetToast(this, "内容不能为空！");
            return;
        }
        String author = et_author.getText().toString().trim();
        RSSBean bean = new RSSBean();
        bean.setTitle(title);
        bean.setContent(content);
        bean.setAuthor(author);
        // The trimmed author text fills both the author and the name of the draft.
        bean.setName(author);
        bean.setTel(et_tel.getText().toString().trim());
        bean.setAddress(et_address.getText().toString().trim());
        bean.setList(getFileList());
        Intent intent = new Intent(this, FileUpManageActivity.class);
        intent.putExtra("tag", "NewScriptSend");
        intent.putExtra("bean", bean);
        startActivity(intent);
        // The form closes once the draft is handed on, so going back from the upload screen does
        // not return here.
        finish();
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
    }

    @Override
    protected void initDataOnStart(String star, int code) {
    }

    @Override
    protected void initDataOnFailure(String failure, int code) {
    }
}
