/*
 * Binds a list of MainJsonBean news items to rows that all inflate one layout holding five
 * sections, where the item's newsType decides which section is visible. Types 0 to 4 select the
 * image-and-text, atlas, video, banner and title-only sections, and images load through the shared
 * ImageLoader with one set of display options. Each bind installs a click handler that reports the
 * position to the listener set through setOnRecyclerViewItemClickListener. setList swaps the
 * backing list and redraws all rows. The inner ViewHolder repeats the same binding for lists built
 * on BaseHolder and uses this adapter's loader and options.
 */
package com.garvavia.network.mywork.zhuanti;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.BaseHolder;
import com.garvavia.network.mywork.bean.AtLastListBean;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.TimeUtil;
import com.garvavia.network.mywork.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewList1BannerAdpter extends RecyclerView.Adapter<NewList1BannerAdpter.MyHolder> {


    /**
     * Backing data, held as the caller's own list object; a null list is allowed and counts as
     * empty.
     */
    private List<MainJsonBean> mainList;
    private DisplayImageOptions options;
    /**
     * Process-wide Universal Image Loader singleton; it has to be initialised with a configuration
     * before displayImage is called, or the library throws.
     */
    private ImageLoader imageLoader;
    private int videoHeight;
    private Context mContext;
    /**
     * Read at tap time without a null check, so it has to be set before any row is tapped.
     */
    private OnItemClickListener onRecyclerViewItemClickListener;

    public NewList1BannerAdpter(Context context, List<MainJsonBean> list) {
        mainList = list;
        // Every image slot shows discover_big1 while loading, for a null or empty URI and on
        // failure, and it caches in memory and on disk; RGB_565 decodes at 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        int width = dm.widthPixels;
        // Dividing by 16 before multiplying by 9 truncates first: a width of 1080 gives 67 * 9 =
        // 603, not 607.
        videoHeight = 9 * (width / 16);
        mContext = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_list_item, parent, false);
        MyHolder myHolder = new MyHolder(inflate);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // position indexes mainList directly, so it must be below getItemCount.
        final MainJsonBean bean = mainList.get(position);

        // newsType has to hold a decimal integer after trimming: Integer.valueOf throws
        // NumberFormatException otherwise, and a null newsType throws NullPointerException. A
        // value outside 0 to 4 matches no branch, so a recycled row keeps the sections and content
        // of the item it showed before.
        Integer type = Integer.valueOf(bean.getNewsType().trim());
        System.out.println("type====" + type);
        if (type == 1) {  //图集
            holder.rl_1_tuwen.setVisibility(View.GONE);
            holder.ll_2_tuji.setVisibility(View.VISIBLE);
            holder.ll3_video.setVisibility(View.GONE);
            holder.ll4_tonglan.setVisibility(View.GONE);
            holder.rl_5.setVisibility(View.GONE);
            holder.tv_tuji_name.setText(bean.getName());
            // Reads slots 0 to 2 of atlasList. A null list skips all three images and a null entry
            // skips only its own slot. Slots the list does not hold are skipped.
            if (null != bean.getAtlasList() && bean.getAtlasList().size() > 0) {
                if (null != bean.getAtlasList().get(0)) {
                    // Entries have to be AtLastListBean, or the cast throws ClassCastException; a
                    // slot skipped here keeps whatever image its ImageView showed for an earlier
                    // bean.
                    imageLoader.displayImage(((AtLastListBean) bean.getAtlasList().get(0)).getPicPath(), holder.tuji_one, options);
                }
            }
            if (null != bean.getAtlasList() && bean.getAtlasList().size() > 1) {
                if (null != bean.getAtlasList().get(1)) {
                    imageLoader.displayImage(((AtLastListBean) bean.getAtlasList().get(1)).getPicPath(), holder.tuji_two, options);
                }
            }
            if (null != bean.getAtlasList() && bean.getAtlasList().size() > 2) {
                if (null != bean.getAtlasList().get(2)) {
                    imageLoader.displayImage(((AtLastListBean) bean.getAtlasList().get(2)).getPicPath(), holder.tuji_three, options);
                }
            }
        } else if (type == 0) {
            // Each branch sets all five sections because holders are reused; a section left out
            // would keep its visibility from the previous item.
            holder.ll_2_tuji.setVisibility(View.GONE);
            holder.ll3_video.setVisibility(View.GONE);
            holder.rl_1_tuwen.setVisibility(View.VISIBLE);
            holder.ll4_tonglan.setVisibility(View.GONE);
            holder.rl_5.setVisibility(View.GONE);
            // All four inner paths make the same call, so the isString result never changes what
            // tv_4 shows: it always gets TimeUtil.toAnotherForm(pubtime).
            if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    holder.tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                } else {
                    holder.tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                }
            } else {
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    holder.tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                } else {
                    holder.tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                }
            }
            holder.tv_title_tuwen.setText(bean.getName());
            // A null or empty newsPic shows discover_big1 through showImageForEmptyUri.
            imageLoader.displayImage(bean.getNewsPic(), holder.img_tuwen, options);
        } else if (type == 2) {
            holder.rl_1_tuwen.setVisibility(View.GONE);
            holder.ll3_video.setVisibility(View.VISIBLE);
            holder.ll_2_tuji.setVisibility(View.GONE);
            holder.ll4_tonglan.setVisibility(View.GONE);
            holder.rl_5.setVisibility(View.GONE);
            holder.tv_video_name.setText(bean.getName());
            // Video rows format the time with TimeUtil.ForMat rather than toAnotherForm.
            if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                String ss = TimeUtil.ForMat(bean.getPubtime());
                holder.video_from_time.setText(ss);
            } else {
                // Clearing the text on an empty time stops a reused row from showing the previous
                // item's date.
                holder.video_from_time.setText("");
            }
            imageLoader.displayImage(bean.getNewsPic(), holder.iv_3_1, options);
        } else if (type == 3) {
            // Banner rows set only the picture; no title or time is written, so hidden text views
            // keep their old content.
            holder.ll_2_tuji.setVisibility(View.GONE);
            holder.ll3_video.setVisibility(View.GONE);
            holder.rl_1_tuwen.setVisibility(View.GONE);
            holder.ll4_tonglan.setVisibility(View.VISIBLE);
            holder.rl_5.setVisibility(View.GONE);
            System.out.println("通栏图===" + bean.getNewsPic());
            imageLoader.displayImage(bean.getNewsPic(), holder.iv_tonglan, options);
        } else if (type == 4) {//说明新闻只有标题
            holder.rl_1_tuwen.setVisibility(View.GONE);
            holder.ll3_video.setVisibility(View.GONE);
            holder.ll_2_tuji.setVisibility(View.GONE);
            holder.ll4_tonglan.setVisibility(View.GONE);
            holder.rl_5.setVisibility(View.VISIBLE);
            holder.title5.setText(bean.getName());
            // As in the type 0 branch, every path sets tv_5 to TimeUtil.toAnotherForm(pubtime).
            if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    holder.tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                } else {
                    holder.tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                }
            } else {
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    holder.tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                } else {
                    holder.tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                }
            }
        }
        // A new handler replaces the old one on every bind, so a tap reports the position this
        // holder was last bound at, as captured by the final parameter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView requests no rows.
        return mainList == null ? 0 : mainList.size();
    }

    public void setList(List<MainJsonBean> list) {
        // Only a list that IsNonEmptyUtils.isList accepts replaces the data and triggers a full
        // redraw; otherwise the current list and rows stay as they are.
        if (IsNonEmptyUtils.isList(list)) {
            this.mainList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up every section and child view once per holder, so binding only toggles visibility
     * and sets content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_1_tuwen, ll_2_tuji, ll3_video, ll4_tonglan;
        TextView tv_title_tuwen;//图文类型
        ImageView img_tuwen;
        TextView tv_tuji_name;//图集类型
        ImageView tuji_one, tuji_two, tuji_three;
        TextView tv_video_name;//视频类型
        ImageView iv_3_1;
        private TextView video_from_time, video_from;
        TextView tv_4, tv_3_1;
        ImageView iv_tonglan;//通栏

        LinearLayout rl_5;

        private TextView title5, tv_5;

        /**
         * Each lookup has to find its id in home_fragment_list_item; a missing id leaves that
         * field null, and binding then fails when it uses the field.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rl_1_tuwen = itemView.findViewById(R.id.rl_1);
            ll_2_tuji = itemView.findViewById(R.id.ll_2);
            ll3_video = itemView.findViewById(R.id.ll3_video);
            ll4_tonglan = itemView.findViewById(R.id.ll4_tonglan);
            //图文布局
            tv_title_tuwen = itemView.findViewById(R.id.title);
            img_tuwen = itemView.findViewById(R.id.iv_tuwen_img);
            //图集布局
            tv_tuji_name = itemView.findViewById(R.id.tv_tuji_name);
            tuji_one = itemView.findViewById(R.id.tuji_one);
            tuji_two = itemView.findViewById(R.id.tuji_two);
            tuji_three = itemView.findViewById(R.id.tuji_three);
            //视频
            tv_video_name = itemView.findViewById(R.id.video_name);
            iv_3_1 = itemView.findViewById(R.id.iv_3_1);
            video_from_time = itemView.findViewById(R.id.video_from_time);
            tv_4 = itemView.findViewById(R.id.tv_4);
            tv_3_1 = itemView.findViewById(R.id.tv_3_1);

            //通栏
            iv_tonglan = itemView.findViewById(R.id.iv_tonglan);
            //只有标题
            rl_5 = itemView.findViewById(R.id.rl_5);
            title5 = itemView.findViewById(R.id.title5);
            tv_5 = itemView.findViewById(R.id.tv_5);

        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {//条目点击事件
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; rows that are already bound use the new one, because their
     * handlers read this field when tapped.
     */
    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * 基于BaseHolder的同一条目布局的Holder，按新闻类型显示对应布局
     */
    class ViewHolder extends BaseHolder<MainJsonBean> {
        /**
         * Same view fields as MyHolder; initView fills them, so refreshView works only after
         * initView has run on this instance.
         */
        LinearLayout rl_1_tuwen, ll_2_tuji, ll3_video, ll4_tonglan;
        TextView tv_title_tuwen;//图文类型
        ImageView img_tuwen;
        TextView tv_tuji_name;//图集类型
        ImageView tuji_one, tuji_two, tuji_three;
        TextView tv_video_name;//视频类型
        ImageView iv_3_1;
        private TextView video_from_time, video_from;
        TextView tv_4, tv_3_1;
        ImageView iv_tonglan;//通栏

        LinearLayout rl_5;

        private TextView title5, tv_5;


        @Override
        public View initView() {
            // Inflates the same layout as onCreateViewHolder, so the same ids resolve here.
            View view = UIUtils.inflate(R.layout.home_fragment_list_item);
            rl_1_tuwen = (LinearLayout) view.findViewById(R.id.rl_1);
            ll_2_tuji = (LinearLayout) view.findViewById(R.id.ll_2);
            ll3_video = view.findViewById(R.id.ll3_video);
            ll4_tonglan = view.findViewById(R.id.ll4_tonglan);
            //图文布局
            tv_title_tuwen = (TextView) view.findViewById(R.id.title);
            img_tuwen = (ImageView) view.findViewById(R.id.iv_tuwen_img);
            //图集布局
            tv_tuji_name = view.findViewById(R.id.tv_tuji_name);
            tuji_one = view.findViewById(R.id.tuji_one);
            tuji_two = view.findViewById(R.id.tuji_two);
            tuji_three = view.findViewById(R.id.tuji_three);
            //视频
            tv_video_name = view.findViewById(R.id.video_name);
            iv_3_1 = view.findViewById(R.id.iv_3_1);
            video_from_time = view.findViewById(R.id.video_from_time);
            tv_4 = view.findViewById(R.id.tv_4);
            tv_3_1 = view.findViewById(R.id.tv_3_1);

            //通栏
            iv_tonglan = view.findViewById(R.id.iv_tonglan);
            //只有标题
            rl_5 = view.findViewById(R.id.rl_5);
            title5 = view.findViewById(R.id.title5);
            tv_5 = view.findViewById(R.id.tv_5);


            return view;
        }

        @Override
        public void refreshView(final MainJsonBean bean, final int position) {
            // Same newsType parsing and branching as onBindViewHolder, with the same exceptions
            // for a null or non-numeric type and unchanged sections for types outside 0 to 4.
            Integer type = Integer.valueOf(bean.getNewsType().trim());
            System.out.println("type====" + type);
            if (type == 1) {  //图集
                rl_1_tuwen.setVisibility(View.GONE);
                ll_2_tuji.setVisibility(View.VISIBLE);
                ll3_video.setVisibility(View.GONE);
                ll4_tonglan.setVisibility(View.GONE);
                rl_5.setVisibility(View.GONE);
                tv_tuji_name.setText(bean.getName());
                // Same three-slot rule as above: entries must be AtLastListBean, and slots the list
                // does not hold are skipped.
                if (null != bean.getAtlasList() && bean.getAtlasList().size() > 0) {
                    if (null != bean.getAtlasList().get(0)) {
                        // A slot skipped here keeps the image from the bean this holder showed
                        // before.
                        imageLoader.displayImage(((AtLastListBean) bean.getAtlasList().get(0)).getPicPath(), tuji_one, options);
                    }
                }
                if (null != bean.getAtlasList() && bean.getAtlasList().size() > 1) {
                    if (null != bean.getAtlasList().get(1)) {
                        imageLoader.displayImage(((AtLastListBean) bean.getAtlasList().get(1)).getPicPath(), tuji_two, options);
                    }
                }
                if (null != bean.getAtlasList() && bean.getAtlasList().size() > 2) {
                    if (null != bean.getAtlasList().get(2)) {
                        imageLoader.displayImage(((AtLastListBean) bean.getAtlasList().get(2)).getPicPath(), tuji_three, options);
                    }
                }


            } else if (type == 0) {
                ll_2_tuji.setVisibility(View.GONE);
                ll3_video.setVisibility(View.GONE);
                rl_1_tuwen.setVisibility(View.VISIBLE);
                ll4_tonglan.setVisibility(View.GONE);
                rl_5.setVisibility(View.GONE);
                // Every path yields TimeUtil.toAnotherForm(pubtime), so the isString result never
                // changes what tv_4 shows.
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                        tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    } else {
                        tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    }
                } else {
                    if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                        tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    } else {
                        tv_4.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    }
                }
                tv_title_tuwen.setText(bean.getName());
                imageLoader.displayImage(bean.getNewsPic(), img_tuwen, options);
            } else if (type == 2) {
                rl_1_tuwen.setVisibility(View.GONE);
                ll3_video.setVisibility(View.VISIBLE);
                ll_2_tuji.setVisibility(View.GONE);
                ll4_tonglan.setVisibility(View.GONE);
                rl_5.setVisibility(View.GONE);
                tv_video_name.setText(bean.getName());
                // Video time uses TimeUtil.ForMat, and an empty time clears the text so a reused
                // holder shows no old date.
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    String ss = TimeUtil.ForMat(bean.getPubtime());
                    video_from_time.setText(ss);
                } else {
                    video_from_time.setText("");
                }
                imageLoader.displayImage(bean.getNewsPic(), iv_3_1, options);
            } else if (type == 3) {
                // Banner items set only the picture and leave the title and time views untouched.
                ll_2_tuji.setVisibility(View.GONE);
                ll3_video.setVisibility(View.GONE);
                rl_1_tuwen.setVisibility(View.GONE);
                ll4_tonglan.setVisibility(View.VISIBLE);
                rl_5.setVisibility(View.GONE);
                System.out.println("通栏图===" + bean.getNewsPic());

                imageLoader.displayImage(bean.getNewsPic(), iv_tonglan, options);
            } else if (type == 4) {//说明新闻只有标题
                rl_1_tuwen.setVisibility(View.GONE);
                ll3_video.setVisibility(View.GONE);
                ll_2_tuji.setVisibility(View.GONE);
                ll4_tonglan.setVisibility(View.GONE);
                rl_5.setVisibility(View.VISIBLE);
                title5.setText(bean.getName());
                // As for type 0, every path sets tv_5 to TimeUtil.toAnotherForm(pubtime).
                if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                    if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                        tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    } else {
                        tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    }
                } else {
                    if (IsNonEmptyUtils.isString(bean.getPubtime())) {
                        tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    } else {
                        tv_5.setText(TimeUtil.toAnotherForm(bean.getPubtime()));
                    }
                }

            }
        }
    }
}
