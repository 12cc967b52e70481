/*
 * Backs a RecyclerView of program rows from a list of RadioStationProgramBean. onCreateViewHolder
 * inflates item_main_right for each row, and MyViewHolder looks up its four views once.
 * onBindViewHolder builds the title from start time and name, then picks visibility, colours and
 * badge from the row's type string. Tapping the badge passes the position and the whole list to
 * the listener set through setOnRecyclerItemClickListener. Tapping the row shows a toast chosen by
 * type and then rebinds all rows.
 */
package com.garvavia.network.mywork.zhibo.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;

import java.util.List;

public class RightAdapter2 extends RecyclerView.Adapter<RightAdapter2.MyViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and every bind see the caller's later edits
     * once a notify call is made.
     */
    private List<RadioStationProgramBean> databean;
    private Context mContext;
    /**
     * Replaced on each onCreateViewHolder call, so it only ever holds the row inflated most
     * recently.
     */
    private View inflater;
    private int selectPos;

    /**
     * Null until setOnRecyclerItemClickListener is called; badge taps check for null and do
     * nothing without a listener.
     */
    private OnRecyclerItemClickListener monItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    /**
     * Receives the tapped row's position and the adapter's own list, so a handler reads the bean
     * with databean.get(position).
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(int position, List<RadioStationProgramBean> databean);

    }

    public RightAdapter2(Context mContext, List<RadioStationProgramBean> databean) {
        this.databean = databean;
        this.selectPos = 0;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching it to the RecyclerView.
        inflater = LayoutInflater.from(mContext).inflate(R.layout.item_main_right, parent, false);
        return new MyViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The type must be non-null because equals is called on it. A type other than the three
        // below changes nothing, so the recycled holder keeps the styling from its last bind.
        final RadioStationProgramBean bean = databean.get(position);
        // Row style depends on the program type: vod (replay), live (playing) or unstart (reservable)
        holder.item_main_right_title.setText(bean.getStartTime()+" "+bean.getName());
        if (bean.getType().equals("vod")){
            holder.item_main_right_type.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            holder.item_main_right_type.setText("回顾");

            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg));
        } else if (bean.getType().equals("live")){
            holder.item_main_right_type.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.VISIBLE);

            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.red_dark));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.red_dark));
        } else if (bean.getType().equals("unstart")){
            holder.item_main_right_type.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.GONE);
            holder.item_main_right_type.setText("预约");

            holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.jianjie));
            holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.jianjie));
            holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg1));
        }

        // Each bind attaches a new listener, which captures the position passed to that bind.
        holder.item_main_right_type.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (monItemClickListener != null)
                                                        monItemClickListener.onItemClick(position, databean);
                                                }
                                            });

        holder.ll_programme.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Reads the type again from the list rather than
                                                // from the bound bean, so it reflects the list as it
                                                // is at tap time. A type matching no case shows no
                                                // toast.
                                                switch (databean.get(position).getType()) {
                                                    case "vod":
                                                        UserToast.toSetToast(mContext, "点击了" + databean.get(position).getName());
                                                        break;
                                                    case "live":
                                                        UserToast.toSetToast(mContext, "点击了" + databean.get(position).getName());
                                                        break;
                                                    case "unstart":
                                                        UserToast.toSetToast(mContext, "预约成功，" + databean.get(position).getName());
                                                        break;

                                                }

                                                // Rebinds every row after the toast, which reapplies
                                                // the styling from the current list contents.
                                                notifyDataSetChanged();
                                            }
                                        }
        );

    }

    @Override
    public int getItemCount() {
        return databean.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so the id of an item shifts when rows are inserted or
        // removed before it.
        return i;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }


    /**
     * Caches the four row views found by id once per inflated row, so later binds do no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_main_right_title;
        RelativeLayout ll_programme;
        ImageView iv_play;
        TextView item_main_right_type;

        public MyViewHolder(View view) {
            super(view);
            item_main_right_title = (TextView) view.findViewById(R.id.item_main_right_title);
            ll_programme = (RelativeLayout) view.findViewById(R.id.ll_programme);
            item_main_right_type = (TextView) view.findViewById(R.id.item_main_right_type);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);

        }
    }
}
