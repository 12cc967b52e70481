/*
 * Renders a live feed in which each LiveChatBean becomes a row with the sender name, a time
 * string, an optional avatar, and then either coloured emoji-converted text (msgType "1") or a
 * grid of images (msgType "2"). The layout of each newly inflated row depends on whether the first
 * item in the list has a sender image, and an avatar is loaded only when that layout supplied an
 * avatar view. Tapping a grid image opens PhotoActivity with that message's image list and a
 * 1-based position.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.view.RoundedImageView;
import com.garvavia.network.mywork.zhibo.PhotoActivity;
import com.garvavia.network.mywork.zhibo.bean.LiveChatBean;
import com.garvavia.network.mywork.zhibo.emoji.FaceConversionUtil;
import com.garvavia.network.mywork.zhibo.viewwight.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文直播适配器
 */

public class ImageTextLiveAdapter extends BaseAdapter {
    private List<LiveChatBean> mList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private String mTag;
    private Context mContext;

    public void setList(List<LiveChatBean> mList) {
        // When IsNonEmptyUtils.isList rejects the new list, nothing changes: the old items stay
        // and no refresh is sent.
        if (IsNonEmptyUtils.isList(mList)) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    public ImageTextLiveAdapter(Context context, List<LiveChatBean> list, String tag) {
        mTag = tag;
        mContext = context;
        mList = list;
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves avatar bitmap
        // memory but drops the alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.touxiang)
                .showImageForEmptyUri(R.drawable.touxiang)
                .showImageOnFail(R.drawable.touxiang)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // The layout is picked from mList.get(0). If index 0 has a sender image, every newly
            // inflated row uses imagetextlive_item with an avatar view. Otherwise rows use
            // imagetextlivetime_item and iv_liveHeadPhoto stays null in their holder.
            if (IsNonEmptyUtils.isList(mList)) {
                if (IsNonEmptyUtils.isString(mList.get(0).getSenderImage())) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.imagetextlive_item, parent, false);
                    holder.iv_liveHeadPhoto = (RoundedImageView) convertView.findViewById(R.id.iv_liveHeadPhoto);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.imagetextlivetime_item, parent, false);
                }
            }
            holder.iv_liveContent = (NoScrollGridView) convertView.findViewById(R.id.iv_liveContent);
            holder.tv_liveName = (TextView) convertView.findViewById(R.id.tv_liveName);
            holder.tv_liveTime = (TextView) convertView.findViewById(R.id.tv_liveTime);
            holder.tv_liveContent = (TextView) convertView.findViewById(R.id.tv_liveContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_liveName.setText(mList.get(position).getSenderName());
        holder.tv_liveTime.setText(TimeUtil.getDateDiff(mList.get(position).getCreateTime()));


        // Only rows inflated from the avatar layout have this view, and the null check confines
        // avatar loading to them.
        if (holder.iv_liveHeadPhoto != null) {
            imageLoader.displayImage(mList.get(position).getSenderimage(), holder.iv_liveHeadPhoto, options);
        }

        // Type "1" shows the text and hides the grid, and type "2" does the reverse. Any other
        // value leaves both views as the recycled row last set them.
        if (mList.get(position).getMsgType().equals("1")) {   //文字
            holder.tv_liveContent.setVisibility(View.VISIBLE);
            holder.iv_liveContent.setVisibility(View.GONE);

            //设置字体颜色
            String fontColor = mList.get(position).getFontColor();
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse.
            holder.tv_liveContent.setTextColor(Color.parseColor(fontColor));

            SpannableString ss = FaceConversionUtil.getInstace().getExpressionString(mContext,
                    mList.get(position).getContent());
            holder.tv_liveContent.setText(ss);
        } else if (mList.get(position).getMsgType().equals("2")) {
            holder.tv_liveContent.setVisibility(View.GONE);
            holder.iv_liveContent.setVisibility(View.VISIBLE);

            final List<String> imageList = new ArrayList<>();
            // An image message's content is split on commas, so "a.jpg,b.jpg" yields two grid
            // cells. A new grid adapter is built on each bind, so a recycled row never keeps the
            // previous item's images.
            String[] imageLists = mList.get(position).getContent().split(",");
            for (int i = 0; i < imageLists.length; i++) {
                imageList.add(imageLists[i]);
            }

            MyGridViewAdapter adapter = new MyGridViewAdapter(mContext, imageList);
            holder.iv_liveContent.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The listener is replaced on every bind and captures this bind's imageList, so a tap
            // opens the images of the item currently shown.
            holder.iv_liveContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    // The inner position is the tapped grid cell, sent as a 1-based string, so
                    // tapping the first image sends "1".
                    intent.putExtra("position", position + 1 + "");
                    // The list is cast to Serializable so the whole list travels as a single
                    // extra.
                    intent.putExtra("list",(Serializable)imageList);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        private RoundedImageView iv_liveHeadPhoto;
        private TextView tv_liveName;
        private TextView tv_liveTime;
        private TextView tv_liveContent;
        private NoScrollGridView iv_liveContent;
    }
}
