/*
 * Shows the chat messages of a watched live broadcast, one row per LiveChatBean, and reuses row
 * views through a ViewHolder kept on each view's tag. Each row loads the sender's avatar through
 * the shared ImageLoader and shows the sender's name. It turns the message text into a
 * SpannableString with emoji through FaceConversionUtil, and shows a crown image ranked by the
 * sender's level. setList replaces the messages only when IsNonEmptyUtils accepts the new list,
 * then refreshes.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.BitmapUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.view.RoundedImageView;
import com.garvavia.network.mywork.zhibo.bean.LiveChatBean;
import com.garvavia.network.mywork.zhibo.emoji.FaceConversionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台直播-->观看直播
 */
public class LookWatchingLiveAdapter extends BaseAdapter {
    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Replaced by the constructor's list. getCount reads this list directly, so it must not be
     * null.
     */
    private List<LiveChatBean> chatdata = new ArrayList<LiveChatBean>();

    public LookWatchingLiveAdapter(Context mContext,
                                   List<LiveChatBean> chatdata) {
        this.mContext = mContext;
        this.chatdata = chatdata;
        // Avatars fall back to the touxiang image for loading, an empty URI and a failure. They
        // are cached in memory and on disk, and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.touxiang)
                .showImageForEmptyUri(R.drawable.touxiang)
                .showImageOnFail(R.drawable.touxiang).cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A list that isList rejects is ignored, so the messages already shown stay on screen instead
     * of being cleared.
     */
    public void setList(List<LiveChatBean> luckinfos) {
        if (IsNonEmptyUtils.isList(luckinfos)) {
            this.chatdata = luckinfos;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chatdata.size();
    }

    @Override
    public Object getItem(int position) {
        return chatdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    public class ViewHolder {
        private RoundedImageView iv_liveHeadPhoto;
        private ImageView img_showhuangguan;
        private TextView tv_liveName;
        private TextView tv_liveContent;


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled view, a row is inflated and its children are cached in a holder on the
        // tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lookwatchinglive_item, parent,
                    false);
            holder.iv_liveHeadPhoto = (RoundedImageView) convertView.findViewById(R.id.iv_liveHeadPhoto);
            holder.img_showhuangguan = (ImageView) convertView.findViewById(R.id.img_showhuangguan);
            holder.tv_liveName = (TextView) convertView.findViewById(R.id.tv_liveName);
            holder.tv_liveContent = (TextView) convertView.findViewById(R.id.tv_liveContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(chatdata.get(position).getSenderImage(), holder.iv_liveHeadPhoto, options);
        holder.tv_liveName.setText(chatdata.get(position).getSenderName());

        SpannableString span = FaceConversionUtil.getInstace().getExpressionString(
                mContext, chatdata.get(position).getContent());
        // The check below parses the sender level. A level that is not an integer string,
        // or a negative level, hides the crown.
        holder.tv_liveContent.setText(span);

        //等级为负时不显示皇冠

        int senderLevel;
        try {
            senderLevel = Integer.parseInt(chatdata.get(position).getSenderLevel());
        } catch (NumberFormatException e) {
            senderLevel = -1;
        }
        // For a level of 0 or more, the crown is shown and updateLevel chooses its image from the
        // raw level string.
        if(senderLevel
                < 0){
            holder.img_showhuangguan.setVisibility(View.GONE);
        }else{
            holder.img_showhuangguan.setVisibility(View.VISIBLE);

            //判断等级
            updateLevel(chatdata.get(position).getSenderLevel(),holder.img_showhuangguan);
        }

        return convertView;
    }

    //判断用户身份等级
    private void updateLevel(String level,ImageView iv){
        // Maps a level string to a rank image and sets it on the given view.
        Bitmap bitmap=null;
        // Only strings made of digits alone are mapped. For any other string the image view is
        // left as it is.
        if(isNumeric(level)){
            int i = Integer.parseInt(level);
            // Bands are 1–2 rank1_rumen, 3–4 rank2_xinbing, 5–6 rank3_xiaojiang, 7–8
            // rangk4_dajiang, and 9 or more rank5_tongshuai; for example, "6" gives
            // rank3_xiaojiang. "0" matches no band, so bitmap stays null and the image is cleared.
            if(i>=1&&i<=2){
                bitmap=BitmapUtils.readBitMap(this.mContext,R.drawable.rank1_rumen);
            }else if(i>=3&&i<=4){
                bitmap=BitmapUtils.readBitMap(this.mContext,R.drawable.rank2_xinbing);
            }else if(i>=5&&i<=6){
                bitmap=BitmapUtils.readBitMap(this.mContext,R.drawable.rank3_xiaojiang);
            }else if(i>=7&&i<=8){
                bitmap=BitmapUtils.readBitMap(this.mContext,R.drawable.rangk4_dajiang);
            }else if(i>=9){
                bitmap=BitmapUtils.readBitMap(this.mContext,R.drawable.rank5_tongshuai);
            }
            iv.setImageBitmap(bitmap);
        }

    }

    /**
     * 判断字符串是否是数字
     * @param str
     * @return
     */
    public boolean isNumeric(String str){
        // Checks each character with Character.isDigit. An empty string passes, while a sign, as
        // in "-3" or "+3", fails.
        for(int i=0;i<str.length();i++){
            System.out.println(str.charAt(i));
            if(!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }
}
