/*
 * Feeds a RecyclerView of video items from a list of MainJsonBean. Each bind works out a playback
 * address, starts the item's FullWindowVideoView and resizes it once the player reports the
 * video's size. The bind step and the favourite click handlers share dbmList, the list read from
 * SheQuDBuser, which is reloaded after every add or delete so that later binds draw the current
 * icon. A share click opens a share panel. When it succeeds and a user is logged in, its callback
 * POSTs to the Configs.SharIntegralAdd address through the shared Configs.http client and shows
 * any credit points returned.
 */
package com.garvavia.network.mywork.paikepackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.bean.VodListBean;
import com.garvavia.network.mywork.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context mContext;
    List<MainJsonBean> newList;
    /**
     * Cursor into newList used only to pick the thumbnail URL. It starts at the constructor's
     * value and moves forward one step per bind, wrapping to 0 at the end: with three items, 2
     * becomes 3 and then resets to 0.
     */
    private int index;
    /**
     * 图片加载配置
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private String url;
    private MyNetWorkApplication application;
    private SheQuDBuser buser;
    private List<MainJsonBean> dbmList;

    /**
     * mContext must be an Activity, because the constructor casts it to reach the application
     * object and postShare casts it again to open the share panel; any other Context throws
     * ClassCastException.
     */
    public MyAdapter(Context mContext, List<MainJsonBean> newList, int index) {
        super();
        this.mContext = mContext;
        this.newList = newList;
        this.index = index;
        // One placeholder drawable covers loading, an empty URI and a failed decode, and loaded
        // images are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.discover_big1)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();
        imageLoader = ImageLoader.getInstance();
        // The application object holds the login result that the share callback checks before
        // asking for credit points.
        application = (MyNetWorkApplication) ((Activity) this.mContext).getApplication();
        buser = new SheQuDBuser(mContext);
        // The saved favourites are read here, and read again after each add or delete click, so
        // the icon state at bind comes from this list.
        dbmList = buser.getListall();
    }

    /**
     * Must be set before any comments area is clicked, since that click handler calls it without
     * checking for null.
     */
    private OnItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The thumbnail is taken from newList at the rolling index, not at position, and the image
        // view is hidden straight after.
        imageLoader.displayImage(newList.get(index).getNewsPic(), holder.img_thumb, options);
        holder.img_thumb.setVisibility(View.GONE);
        // Holders are recycled, so the icon is first reset to not-favourite; otherwise a reused
        // row could keep the previous item's favourite icon.
        holder.iv_shoucang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collectnews));
        if (IsNonEmptyUtils.isList(dbmList)) {
            // Linear scan comparing ids with equals, so a saved row with a null id throws here.
            // Any match switches the icon to the favourite drawable, and duplicate matches only
            // set it again.
            for (int i = 0; i < dbmList.size(); i++) {
                Log.e("TAG", "====-=id=" + dbmList.get(i).getId() + ",列表id=" + newList.get(position).getId());
                if (dbmList.get(i).getId().equals(newList.get(position).getId())) {
                    holder.iv_shoucang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collectvalue));
                }
            }
        }
        // A non-empty playpath takes priority. Otherwise the first VodList entry's url is used, and
        // an item with neither has no address.
        if (IsNonEmptyUtils.isString(newList.get(position).getPlaypath())) {
            url = newList.get(position).getPlaypath();
        } else if (IsNonEmptyUtils.isList(newList.get(position).getVodList())) {
            url = ((VodListBean) newList.get(position).getVodList().get(0)).getUrl();
        } else {
            url = "";
        }
        Uri uri = Uri.parse(url);
        Log.e("TAG", "=====url=" + uri);
        // VideoView prepares asynchronously, so a prepared listener attached just after start is
        // still called once the source is ready.
        holder.videoView.setVideoURI(uri);
        holder.videoView.start();
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.e("TAG", "=====url=");
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                Log.e("TAG", "===-=宽=" + videoWidth + "，高=" + videoHeight);
                // Passes the stream's own width and height to the view so that it can size itself
                // to the video.
                holder.videoView.setMeasure(videoWidth, videoHeight);
            }
        });
        // Example with five items and index 4: after this bind, index becomes 5, fails the size
        // check, and is reset to 0.
        index++;
        if (index >= newList.size()) {
            index = 0;
        }
        // Opens MakingCommentActivity with this row's bean under the "newList" extra; putExtra
        // accepts the bean only as a Serializable or Parcelable.
        holder.iv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newList.size() > 0) {
                    Intent intent = new Intent(mContext ,MakingCommentActivity.class);
                    intent.putExtra("newList",newList.get(position));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext ,MakingCommentActivity.class);
                    intent.putExtra("newList",newList.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
        // The database, not dbmList, decides the toggle: any stored row for this id means delete,
        // and none means add.
        holder.iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<MainJsonBean> listByUserId = buser.listByUserId(newList.get(position).getId());
                if (IsNonEmptyUtils.isList(listByUserId)) {
                    DeleteDatabase(holder.iv_shoucang, newList.get(position));
                } else {
                    AddDatabase(holder.iv_shoucang, newList.get(position));
                }
            }
        });
        holder.iv_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShare(newList.get(position));
            }
        });
        holder.rl_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.onClickComments(position);
            }
        });
    }
    /**
     * The icon is switched before the database change, and dbmList is reloaded afterwards so that
     * rows bound later no longer show this item as a favourite.
     */
    private void DeleteDatabase(ImageView view, MainJsonBean bean) {
        view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collectnews));
        //删除数据库
        buser.detel(bean);
        dbmList = buser.getListall();
    }

    /**
     * The two type fields are set on the bean object itself before it is stored, so the same
     * object held in newList carries the new values too.
     */
    private void AddDatabase(ImageView view, MainJsonBean bean) {
        view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collectvalue));
        bean.setNewsobjType(1);
        bean.setNewSubType(1);
        //存入数据库
        buser.add(bean);
        dbmList = buser.getListall();
    }

    @Override
    public int getItemCount() {
        return newList.size();
    }

    /**
     * Looks up every child view once by id from item_view_pager, so binds reuse the references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumb;
        FullWindowVideoView videoView;
        ImageView img_play;
        RelativeLayout rootView;
        ImageView iv_pinglun;
        ImageView iv_shoucang;
        ImageView iv_fenxiang;
        RelativeLayout rl_comments;

        public ViewHolder(View itemView) {
            super(itemView);
            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            videoView = (FullWindowVideoView) itemView.findViewById(R.id.video_view);
            img_play = (ImageView) itemView.findViewById(R.id.img_play);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            iv_pinglun = (ImageView) itemView.findViewById(R.id.iv_pinglun);
            iv_shoucang = (ImageView) itemView.findViewById(R.id.iv_shoucang);
            iv_fenxiang = (ImageView) itemView.findViewById(R.id.iv_fenxiang);
            rl_comments = (RelativeLayout) itemView.findViewById(R.id.rl_comments);
        }
    }

    /**
     * Builds a web card from the bean: its news URL as the link, its name as the title, its
     * abstract as both the description and the share text, and its picture as the thumbnail. The
     * platform's outcome is reported to umShareListener.
     */
    private void postShare(MainJsonBean bean) {
        String substring = bean.getNewsurl();
        UMImage image = new UMImage(mContext, bean.getNewsPic());
        UMWeb web = new UMWeb(substring);
        web.setTitle(bean.getName());//标题
        web.setDescription(bean.getNewsAbstract());//描述
        web.setThumb(image);  //缩略图
        new ShareAction((Activity) mContext)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(bean.getNewsAbstract())
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Credit is only requested for a logged-in user: the user id is formatted into the
        // configured address template and sent through getData.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //已登录
            if (application.getLoginResultBean()!= null) {

                String format = String.format(Configs.SharIntegralAdd, application.getLoginResultBean().getUserID());
                getData(format, 10004);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Failures show a short toast naming the share platform; starting and cancelling need
            // no action.
            Toast.makeText(mContext, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
    /**
     * The HttpUtils client lives in the static Configs.http and is created on first use, so every
     * caller shares one instance. The request is a POST to the formatted URL with no body.
     */
    private void getData(String url, final int type) {
        if (Configs.http == null) {
            Configs.http = new HttpUtils();
        }
        Configs.http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                Log.e("TAG", "=============onStart===========>>");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    int i = (int) (current * 100) / (int) total;
                    Log.e("TAG", "===-=分享onLoading");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result;
                Log.e("TAG", "===-=分享onSuccess" + result);
                try {
                    // A reply counts only when its status string is "1". The creditPoint value is
                    // read as 0 if it is absent, and the toast with the points appears only when
                    // the value is not zero; malformed JSON is caught and printed.
                    JSONObject object = JSONObject.parseObject(result);
                    String status = object.getString("status");
                    if ("1".equals(status)) {
                        int sign = object.getIntValue("creditPoint");
                        if (sign != 0){
                            UserToast.showImageToast(mContext, sign + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network or server failure is only logged and nothing is shown to the user.
                Log.e("upload: ", "===-=" + error.getExceptionCode() + ":" + msg);

            }
        });
    }
    /**
     * Reports clicks on a row's comments area, passing the position the row had when it was bound.
     */
    public interface OnItemClickListener {
        void onClickComments(int position);
    }
}
