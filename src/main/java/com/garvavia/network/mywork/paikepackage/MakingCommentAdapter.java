/*
 * Turns a list of MakingListBean.MsgListBean comments into rows that show an avatar, the name with
 * a phone number, the comment text and a reformatted time. getView inflates
 * making_comment_list_item only when no recycled view is offered, and keeps the child views in a
 * ViewHolder stored as the row's tag, so later binds skip findViewById. update swaps in a new list
 * and triggers a rebind; count and items always come from the current list.
 */
package com.garvavia.network.mywork.paikepackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

/**
 * 评论列表适配器
 * */
public class MakingCommentAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Must be non-null, because getCount and getView use it without a check.
     */
    List<MakingListBean.MsgListBean> mainList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;


    /**
     * Keeps the context for inflating rows; the list passed in becomes the adapter's data until
     * update replaces it.
     */
    public MakingCommentAdapter(Context context, List<MakingListBean.MsgListBean> mainList) {
        this.mContext = context;
        this.mainList = mainList;
        //添加配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        return mainList.size();
    }

    @Override
    public Object getItem(int position) {
        return mainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not stay with their comments when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the ListView's layout params apply
            // while the ListView keeps control of adding the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.making_comment_list_item, parent, false);

            holder = new ViewHolder();
            holder.iv_tuwen_img = (ImageView) convertView.findViewById(R.id.iv_tuwen_img);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Avatar, name and text are reset when empty. The time is written only when non-empty, so
        // for an empty time a recycled row keeps what it showed before.
        if(IsNonEmptyUtils.isString(mainList.get(position).getCommentUserImg())){
            imageLoader.displayImage(mainList.get(position).getCommentUserImg(), holder.iv_tuwen_img, options);
        } else {
            // With a null URI the loader shows the empty-URI placeholder and replaces any avatar,
            // or pending load, left on the recycled view.
            imageLoader.displayImage(null, holder.iv_tuwen_img, options);
        }
        if(IsNonEmptyUtils.isString(mainList.get(position).getCommentUserNickname())){
            // Nickname and phone number are joined with no separator. Only the nickname is
            // checked, so a null phone number is appended as the text "null".
            holder.tv_title.setText(mainList.get(position).getCommentUserNickname()+mainList.get(position).getCommentUserPhoneNum());
        } else {
            holder.tv_title.setText("");
        }
        if(IsNonEmptyUtils.isString(mainList.get(position).getCommentContent())){
            holder.tv_context.setText(mainList.get(position).getCommentContent());
        } else {
            holder.tv_context.setText("");
        }
        if(IsNonEmptyUtils.isString(mainList.get(position).getCreateTime())){
            // The raw time is set first so that it stays visible when the conversion throws
            // ParseException; otherwise the TimeUtil form replaces it.
            holder.tv_time.setText(mainList.get(position).getCreateTime());
            try {
                holder.tv_time.setText(TimeUtil.toOtherForm(mainList.get(position).getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return convertView;
    }
    public void update(List<MakingListBean.MsgListBean> mainList) {
        // The new list must also be non-null; notifyDataSetChanged makes the ListView call
        // getCount and getView again against it.
        this.mainList = mainList;
        notifyDataSetChanged();
    }
    /**
     * Child views of one row, stored as the row view's tag so a recycled row reuses them.
     */
    private class ViewHolder {
        ImageView iv_tuwen_img;
        TextView tv_url;
        TextView tv_title;
        TextView tv_context;

        TextView tv_time;
    }
}
