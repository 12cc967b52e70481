/*
 * Binds a station's program schedule to RecyclerView rows, each titled with start time and name
 * and styled by type. The three types are vod for replays, live for the current program and
 * unstart for upcoming programs that can be reserved. Reservations are stored through YuYueDBuser:
 * the constructor loads the saved ones, and binding marks an upcoming row reserved when its id is
 * among them. Tapping a replay or live row passes the bean and its position to the fragment's
 * setOnPositionCallBack. Tapping an upcoming row stores a reservation, shows a toast and rebinds
 * every row.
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
import com.garvavia.network.mywork.zhibo.MenuJieMuFragment;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.mywork.zhibo.dbuntils.YuYueDBuser;

import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.MyViewHolder> {

	private List<RadioStationProgramBean> databean;
	private Context mContext;

	private int selectPos = 0;
	private final List<RadioStationProgramBean> listall;
	private YuYueDBuser yuYueDBuser;

	public RightAdapter(Context context, List<RadioStationProgramBean> mDatabean, MenuJieMuFragment callBack) {
		this.databean = mDatabean;
		this.mContext = context;
		this.positionInface = callBack;
		yuYueDBuser = new YuYueDBuser(mContext);
		// Saved reservations are read once here; a reservation made in this list is added to it too.
		listall = yuYueDBuser.getListall();
	}

	private View inflater;
	private MenuJieMuFragment positionInface;

	@Override
	public RightAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		inflater = LayoutInflater.from(mContext).inflate(R.layout.item_main_right, parent, false);
		return new MyViewHolder(inflater);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// The title joins start time and name with a space: start "08:00" and name "News" give
		// "08:00 News".
		holder.item_main_right_title.setText(databean.get((position)).getStartTime() + " " + databean.get(position).getName());

		// A type other than the three handled here leaves the recycled holder's visibility,
		// colours and label as they were.
		if (databean.get(position).getType().equals("vod")) {
			holder.item_main_right_type.setVisibility(View.VISIBLE);
			holder.iv_play.setVisibility(View.GONE);
			holder.item_main_right_type.setText("回顾");
			holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg));
		} else if (databean.get(position).getType().equals("live")) {
			holder.item_main_right_type.setVisibility(View.GONE);
			holder.iv_play.setVisibility(View.VISIBLE);
			holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.red_dark));
			holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.red_dark));
		} else if (databean.get(position).getType().equals("unstart")) {
			holder.item_main_right_type.setVisibility(View.VISIBLE);
			holder.iv_play.setVisibility(View.GONE);
			// 已保存的预约中有该节目则显示"已预约"
			if(listall!=null&&listall.size()>0){
				// A row counts as reserved when a saved id equals its id. "预约" remains only if
				// no saved entry matches.
				for (int i = 0; i < listall.size(); i++) {
					// With saved ids 3 and 7 and a row id of 7, the first pass writes 预约, the
					// second writes 已预约 and the loop stops.
					if(listall.get(i).getId().equals(databean.get(position).getId())){
						holder.item_main_right_type.setText("已预约");
						break;
					}else{
						holder.item_main_right_type.setText("预约");
					}
				}
			}else{
				holder.item_main_right_type.setText("预约");
			}
			holder.item_main_right_title.setTextColor(mContext.getResources().getColor(R.color.jianjie));
			holder.item_main_right_type.setTextColor(mContext.getResources().getColor(R.color.jianjie));
			holder.item_main_right_type.setBackground(mContext.getResources().getDrawable(R.drawable.setbar_bg1));
		}

		holder.ll_programme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Replay and live rows both pass the bean and adapter position to the fragment.
				// Upcoming rows go on to the reservation path, and other types do nothing besides
				// the rebind.
				switch (databean.get(position).getType()) {
				case "vod":
					positionInface.setOnPositionCallBack(databean.get((position)), position);
					break;
				case "live":
					positionInface.setOnPositionCallBack(databean.get((position)), position);
					break;
				case "unstart":
					// The database is searched for this id before adding, so tapping the same row
					// twice stores one reservation. The label and the toast appear either way.
					List<RadioStationProgramBean> list = yuYueDBuser.listByUserId(databean.get((position)).getId());
					if(list == null || list.size() <= 0){						
						yuYueDBuser.add(databean.get((position)));
						// Adding to listall keeps the in-memory reservations in step with the
						// database, so the rebind below finds the id and keeps 已预约 on the row.
						listall.add(databean.get((position)));
					}
					holder.item_main_right_type.setText("已预约");
					UserToast.toSetToast(mContext, "预约成功，"+databean.get((position)).getName());
					break;
				default:
					break;
				}
				// This runs after every tap, whatever the type, and rebinds all rows.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return databean.size();
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up the title, type label, clickable container and play icon once for each created row
	 * view.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView item_main_right_title, item_main_right_type;
		RelativeLayout ll_programme;
		ImageView iv_play;

		public MyViewHolder(View itemView) {
			super(itemView);
			item_main_right_title = (TextView) itemView.findViewById(R.id.item_main_right_title);
			ll_programme = (RelativeLayout) itemView.findViewById(R.id.ll_programme);
			item_main_right_type = (TextView) itemView.findViewById(R.id.item_main_right_type);
			iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
		}
	}

}
