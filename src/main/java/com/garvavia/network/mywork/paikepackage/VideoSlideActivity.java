/*
 * Shows a vertical, page-by-page list of short videos passed in by the caller and lets a user
 * comment on the one they are viewing. onCreate reads the list and start position from the Intent,
 * and each onResume rebuilds the RecyclerView, adapter and layout manager via initView before
 * initListener hooks page changes into playVideo and releaseVideo. Tapping the comment control of
 * an item stores that item in mainJsonBean and opens a popup. Its send button calls sendComment,
 * which issues a request tagged 10002. The reply to that request is shown as a toast by
 * initDataOnSuccess.
 */
package com.garvavia.network.mywork.paikepackage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.LoginActivity;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.emoji.FaceRelativeLayout;

import java.util.List;

/**
 * Acts as the adapter's item-click listener (comment taps) and as the click listener for the send
 * button and the popup background.
 */
public class VideoSlideActivity extends SlideBackActivity implements MyAdapter.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "ceshi";
    /**
     * Adapter position to open at, taken from the "position" extra; 0 when the extra is absent.
     */
    private int index = 0;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private List<MainJsonBean> newList;

    private LinearLayout ll_sendmessage;
    private EditText comment_content;
    private Button comment_send;
    private FaceRelativeLayout faceRelativeLayout;

    private View mMenuView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private ImageView hide_down;
    private ImageView img_gift;
    private RelativeLayout rl_nochatmessage;
    private LoginResultBean loginResultBean;
    private MyNetWorkApplication application;
    private MainJsonBean mainJsonBean;
    /**
     * Stays null when the list is empty, which initListener uses to skip wiring page callbacks.
     */
    MyLayoutManager linearLayoutManager;
    private ImageView iv_gestures;
    /**
     * Kept in a field so the listener added by an earlier onResume can be removed before a new one
     * is added.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    @Override
    protected void initDataOnStart(String result, int page) {
    }

    @Override
    protected void initDataOnSuccess(String result, int page) {
        // Only tag 10002, the one sendComment passes to getData, is handled; the reply is expected
        // to be a JSON array whose first object carries a "message" string.
        try {
            if (page == 10002) {
                String message = ((JSONObject) (JSONArray.parseArray(result).get(0))).getString("message");
                if ("发送成功".equals(message)) {
                    Toast.makeText(VideoSlideActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VideoSlideActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON ends here and shows a generic failure toast instead
            // of the server message.
            e.printStackTrace();
            Toast.makeText(VideoSlideActivity.this, "评论发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initDataOnFailure(String result, int page) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_slide);
        application= (MyNetWorkApplication) getApplication();
        loginResultBean= application.getLoginResultBean();
        // Unchecked cast: the caller must have put a serializable List of MainJsonBean under
        // "newList", or newList is null and initView builds no list.
        newList = (List<MainJsonBean>) getIntent().getSerializableExtra("newList");
        index = getIntent().getIntExtra("position", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so that, after returning from LoginActivity, sendComment sees
        // the newly logged-in user.
        loginResultBean= application.getLoginResultBean();
        initView();
        initListener(index);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView =  findViewById(R.id.recycler);
        iv_gestures =  findViewById(R.id.iv_gestures);
      // A logged-in user never sees the gesture hint; anyone else sees it for 3000 ms before it is
      // hidden.
      if (application.isLoginFlag()){
          iv_gestures.setVisibility(View.GONE);
      }else {
          new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  iv_gestures.setVisibility(View.GONE);
              }
          },3000);
      }
        // Everything list-related is set up only for a non-empty list; otherwise the screen shows
        // just the back button and the hint.
        if (IsNonEmptyUtils.isList(newList)) {
            mAdapter = new MyAdapter(VideoSlideActivity.this, newList, index);
            if (linearLayoutManager == null) {
                linearLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
                mRecyclerView.setLayoutManager(linearLayoutManager);
            } else {
                // On a later resume a fresh manager replaces the old one, and the RecyclerView's
                // fling listener is cleared first so the new manager does not inherit the previous
                // one's.
                linearLayoutManager = null;
                linearLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
                mRecyclerView.setOnFlingListener(null);
                mRecyclerView.setLayoutManager(linearLayoutManager);
            }


            mRecyclerView.setAdapter(mAdapter);
            if (mScrollListener != null) {
                mRecyclerView.removeOnScrollListener(mScrollListener);
            }
            mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.i(TAG, "--------------------------------------");

                    // canScrollVertically(1) is false once the last page is fully shown, so a
                    // scroll that settles there shows the end-of-list toast.
                    if (mRecyclerView.canScrollVertically(1)) {
                        Log.i(TAG, "direction 1: true");
                    } else {
                        Log.i(TAG, "direction 1: false");

                        UserToast.toSetToast(VideoSlideActivity.this,"滑动到最底部了哦");
                    }

                    if (mRecyclerView.canScrollVertically(-1)) {

                        Log.i(TAG, "direction -1: true");

                    } else {
                        Log.i(TAG, "direction -1: false");

                    }
                }
            };
            mRecyclerView.addOnScrollListener(mScrollListener);
            // Jumps straight to the tapped item, e.g. index 3 opens on the fourth video without
            // animating through the first three.
            mRecyclerView.scrollToPosition(index);
            mAdapter.setOnRecyclerViewItemClickListener(this);
        }
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The comment popup's view is inflated on every initView, and its button and text field
        // references are replaced each time.
        mMenuView = inflater.inflate(R.layout.popuwindowsendmessage, null);
        faceRelativeLayout = (FaceRelativeLayout) mMenuView
                .findViewById(R.id.FaceRelativeLayout);
        comment_send = (Button) mMenuView.findViewById(R.id.comment_send);//评论发送
        comment_send.setOnClickListener(this);
        comment_content = (EditText) mMenuView.findViewById(R.id.et_sendmessage);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                // The send button's background reflects whether the field is empty: send_bg when
                // it has text, send_hui_bg when it is empty.
                if (editable.length() != 0) {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_bg));
                } else {
                    comment_send.setBackground(getResources().getDrawable(R.drawable.send_hui_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ll_sendmessage = (LinearLayout) mMenuView.findViewById(R.id.ll_sendmessage);
        ll_sendmessage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The parameter is not used; page callbacks work on attached child views, not adapter
     * positions.
     */
    private void initListener(int index) {
        if (linearLayoutManager == null) {
            return;
        }
        linearLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "===-=");

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);

                // getChildAt counts only the views currently attached, so while paging forward the
                // leaving page is child 0 and while paging back it is child 1.
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                Log.e(TAG, "选择位置:" + position + " 下一页:" + isNext);
                // The newly selected page is assumed to be the first attached child once paging
                // settles.
                playVideo(0);
            }
        });
    }


    /**
     * 释放视频
     */
    private void releaseVideo(int index) {
        // The index is a child index of the RecyclerView, not an adapter position; it must refer
        // to a child that is currently attached.
        View itemView = mRecyclerView.getChildAt(index);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView mIvThumb = itemView.findViewById(R.id.img_thumb);
        ImageView mIvPlay = itemView.findViewById(R.id.img_play);
        videoView.stopPlayback();

        // Restores the thumbnail and hides the play icon so the stopped page looks like it has not
        // started.
        mIvThumb.animate().alpha(1f).start();
        mIvPlay.animate().alpha(0f).start();
    }

    /**
     * 播放视频
     */
    @TargetApi(17)
    private void playVideo(int index) {
        // Assumes the attached child at this index is an item view containing video_view,
        // img_play, img_thumb and root_view.
        View itemView = mRecyclerView.getChildAt(index);
        FullWindowVideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView mIvPlay = itemView.findViewById(R.id.img_play);
        ImageView mIvThumb = itemView.findViewById(R.id.img_thumb);
        RelativeLayout rootView = itemView.findViewById(R.id.root_view);
        // A one-element array lets the anonymous info listener store the player, since a captured
        // local must be effectively final.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int width = mp.getVideoWidth();
                int height = mp.getVideoHeight();
                Log.e("TAG", "===-=宽=" + width + "，高=" + height);
                // The video's own dimensions are passed to the view so it can size itself to the
                // clip once the player knows them.
                videoView.setMeasure(width, height);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The first info event marks playback as under way: looping is switched on and the
                // thumbnail fades out over 200 ms.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                mIvThumb.animate().alpha(0).setDuration(200).start();
                return false;
            }
        });
        videoView.start();


        //暂停播放
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            boolean PLAY_STATE = true;

            @Override
            public void onClick(View v) {
                // Tapping the play icon toggles playback; while paused the icon is shown at 0.7
                // alpha, and while playing it is hidden at 0.
                if (videoView.isPlaying()) {
                    mIvPlay.animate().alpha(0.7f).start();
                    videoView.pause();
                    PLAY_STATE = false;
                } else {
                    mIvPlay.animate().alpha(0f).start();
                    videoView.start();
                    PLAY_STATE = true;
                }
            }
        });

    }


    @Override
    public void onClickComments(int position) {
        // Records which item the comment is for; sendComment reads this later, after the popup is
        // closed.
        mainJsonBean = newList.get(position);
        showPopu(findViewById(R.id.ll_root));
    }

    private void showPopu(View view) {
        // The PopupWindow is created once and reused; the content view is set again because
        // initView may have inflated a new one.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setContentView(mMenuView);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Posted rather than run inline so that focus and the soft keyboard are requested after
        // the popup has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) comment_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    comment_content.setFocusable(true);
                    comment_content.requestFocus();
                    imm.showSoftInput(comment_content, 0);
                }
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_send:
                sendComment();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Sending also dismisses the popup and calls ViewGone on the face panel; tapping
                // ll_sendmessage only dismisses the popup.
                faceRelativeLayout.ViewGone();
                break;//评论发送
            case R.id.ll_sendmessage:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        String trim = comment_content.getText().toString().trim();
        // Whitespace-only input trims to "" and is rejected with a toast; no request is made.
        if (trim.equals("")) {
            Toast.makeText(this, "评论不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (mainJsonBean != null) {
                if (loginResultBean != null) {
                    // Uri.encode percent-escapes the comment so spaces and non-ASCII text survive
                    // in the URL, e.g. "hi there" becomes "hi%20there".
                    String url = String.format(Configs.Url_paike_comment_send, mainJsonBean.getId(), 6, 1, loginResultBean
                            .getUserID(), Uri.encode(trim), mainJsonBean.getName());
                    getData(url, 10002);
                } else {
                    // With no logged-in user the comment is not sent and the login screen opens;
                    // the text is still cleared below.
                    startActivity(new Intent(VideoSlideActivity.this, LoginActivity.class));
                }
            }
            // Runs whether or not a request was made, so the typed comment is lost when there is
            // no target item or no login.
            comment_content.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
