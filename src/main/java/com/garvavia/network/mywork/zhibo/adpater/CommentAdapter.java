/*
 * Binds a list of comment beans to rows of comment_item, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each row shows the commenter's avatar, loaded asynchronously
 * by Universal Image Loader with one placeholder for loading, empty and failed URIs, then the
 * nickname, the content and a reformatted creation time. update swaps the backing list and asks
 * the list view to redraw.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.paikepackage.MakingListBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's list is held by reference. getCount and getView read it directly, so later
     * changes to it appear once notifyDataSetChanged runs.
     */
    List<MakingListBean.MsgListBean> mainList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public CommentAdapter(Context mContext, List<MakingListBean.MsgListBean> mainList) {
        super();
        this.mContext = mContext;
        this.mainList = mainList;
        // With memory and disk caching on, an avatar URL seen before is served from cache instead
        // of being fetched again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true)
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
        // The position doubles as the id, so an id follows the slot, not the comment, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available. The row is inflated without attaching it
        // to the parent, which adds it itself, and its children are looked up once and stored in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.comment_item, viewGroup, false);
            holder.iv_tuwen_img = (ImageView) view.findViewById(R.id.iv_tuwen_img);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_context = (TextView) view.findViewById(R.id.tv_context);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty avatar, nickname or content resets its view. An empty time leaves tv_time
        // untouched, so a recycled row keeps whatever time its previous item showed.
        if (IsNonEmptyUtils.isString(mainList.get(position).getCommentUserImg())) {
            imageLoader.displayImage(mainList.get(position).getCommentUserImg(), holder.iv_tuwen_img, options);
        } else {
            // Any pending load on a recycled ImageView is cancelled first, so a late download for
            // the row's previous item cannot replace the placeholder.
            imageLoader.cancelDisplayTask(holder.iv_tuwen_img);
            holder.iv_tuwen_img.setImageResource(R.drawable.discover_big1);
        }
        if (IsNonEmptyUtils.isString(mainList.get(position).getCommentUserNickname())) {
            holder.tv_title.setText(mainList.get(position).getCommentUserNickname());
        } else {
            holder.tv_title.setText("");
        }
        if (IsNonEmptyUtils.isString(mainList.get(position).getCommentContent())) {
            holder.tv_context.setText(mainList.get(position).getCommentContent());
        } else {
            holder.tv_context.setText("");
        }
        if (IsNonEmptyUtils.isString(mainList.get(position).getCreateTime())) {
            // The raw time is set first, so if toOtherForm throws ParseException the row still
            // shows the unformatted string.
            holder.tv_time.setText(mainList.get(position).getCreateTime());
            try {
                holder.tv_time.setText(TimeUtil.toOtherForm(mainList.get(position).getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * The reference is replaced rather than the items merged, so the caller's list becomes the one
     * the adapter reads.
     */
    public void update(List<MakingListBean.MsgListBean> mainList) {
        this.mainList = mainList;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        ImageView iv_tuwen_img;
        TextView tv_title;
        TextView tv_context;
        TextView tv_time;
    }

}
