/*
 * Lists the news the user collected, read from the local ShouCangLishiBuser store and filtered to
 * collected news rows. The list is built in onCreateView into mList, which the adapter holds by
 * reference. Deleting a row removes it from the store and from mList and then refreshes the
 * adapter. Tapping a row opens the screen for its newsAttr. Swipe behaviour comes from
 * SlideBaseAdapter, which getView feeds with each row's SlideTouchView and position. No requests
 * are made, so the BaseFragment callbacks stay empty.
 */
package com.garvavia.network.mywork.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.mine.islide.ISlide;
import com.garvavia.network.mywork.mine.islide.OnClickSlideItemListener;
import com.garvavia.network.mywork.mine.islide.SlideBaseAdapter;
import com.garvavia.network.mywork.mine.islide.SlideTouchView;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;
import com.garvavia.network.mywork.uibase.BaseFragment;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻收藏: the news the news screens stored as collected (newSubType 1; paike rows have
 * newsobjType 1, browsing history newSubType 0). Swipe a row to delete it.
 */
@SuppressLint("ValidFragment")
public class NewsCollectionFragment extends BaseFragment {
    private View view;
    /**
     * Null when the no-argument constructor was used; onCreateView then falls back to the host
     * activity.
     */
    private Context context;
    private String userId;
    private LinearLayout ll_zanwu;
    private ShouCangLishiBuser shoucang;
    /**
     * Shared with MyAdapter by reference, so a removal here is what the adapter shows after
     * notifyDataSetChanged.
     */
    private List<MainJsonBean> mList = new ArrayList<>();
    private MyAdapter myAdapter;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Fragments the system re-creates come through here, with context and userId left null.
     */
    public NewsCollectionFragment() {
        this(null, null);
    }

    public NewsCollectionFragment(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1).showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.collection_news_fragment, container, false);
        ll_zanwu = (LinearLayout) view.findViewById(R.id.ll_zanwu);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);
        if (context == null) {
            context = getActivity();
        }
        shoucang = new ShouCangLishiBuser(context);
        // Cleared first because onCreateView runs again when the view is re-created while this
        // field list survives; without it, rows would be added twice.
        mList.clear();
        List<MainJsonBean> dbmList = shoucang.getListall();
        if (IsNonEmptyUtils.isList(dbmList)) {
            for (MainJsonBean bean : dbmList) {
                // newsobjType 0 drops paike rows and newSubType 1 drops browsing-history rows,
                // which share the same store.
                if (bean.getNewsobjType() == 0 && bean.getNewSubType() == 1) {
                    mList.add(bean);
                }
            }
        }
        // When nothing matches, the placeholder is shown and the list view gets no adapter and no
        // click listener.
        if (IsNonEmptyUtils.isList(mList)) {
            ll_zanwu.setVisibility(View.GONE);
            ListView listView = (ListView) view.findViewById(R.id.lv_findlistdianbo);
            myAdapter = new MyAdapter(mList);
            listView.setAdapter(myAdapter);
            myAdapter.setupListView(listView);
            myAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                @Override
                public void onItemClick(ISlide v, View itemView, int position) {
                    typeJump(mList.get(position));
                }

                @Override
                public void onClick(ISlide v, View itemView, int position) {
                    if (itemView.getId() == R.id.tv_item_delete) {
                        // The bean is taken from mList before mList.remove shifts the later rows.
                        // The store entry goes first, then the open slide closes, then the list
                        // and the view update.
                        shoucang.detel(mList.get(position));
                        v.close();
                        mList.remove(position);
                        myAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            ll_zanwu.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Opens the news by its newsAttr, as the browsing history does: 0 text, 1 video, 2 gallery.
     */
    private void typeJump(MainJsonBean bean) {
        // newsAttr is compared as a string, so null or any value other than "0", "1" or "2" opens
        // nothing.
        String newsAttr = bean.getNewsAttr();
        if ("0".equals(newsAttr)) {
            Intent intent = new Intent(getActivity(), ShowNewsDetailsActivity.class);
            // The text and gallery screens take node and news ID as one string, for example node
            // 12 and id 345 give "12,345". The video screen takes them as two extras, and the
            // gallery screen gets the title instead of the bean.
            intent.putExtra("ids", bean.getNodeid() + "," + bean.getId());
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if ("1".equals(newsAttr)) {
            Intent intent = new Intent(getActivity(), ShowNewsVideoActivity.class);
            intent.putExtra("nodeid", bean.getNodeid());
            intent.putExtra("newsid", bean.getId());
            intent.putExtra("bean", bean);
            startActivity(intent);
        } else if ("2".equals(newsAttr)) {
            Intent intent = new Intent(getActivity(), ShowNewsTujiActivity.class);
            intent.putExtra("ids", bean.getNodeid() + "," + bean.getId());
            intent.putExtra("titlename", bean.getName());
            startActivity(intent);
        }
    }

    public class MyAdapter extends SlideBaseAdapter {
        private List<MainJsonBean> datas;

        public MyAdapter(List<MainJsonBean> datas) {
            this.datas = datas;
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[]{R.id.tv_item_delete};
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, so IDs shift when a row above is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled. The slide state is bound once for each new view, while text,
            // image and slide position are set again for every position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item_layout, null);
                bindSlideState((SlideTouchView) convertView.findViewById(R.id.mSlideTouchView));
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(datas.get(position).getName());
            ((TextView) convertView.findViewById(R.id.tv_4)).setText(datas.get(position).getPubtime());
            imageLoader.displayImage(datas.get(position).getNewsPic(),
                    (ImageView) convertView.findViewById(R.id.iv_tuwen_img), options);
            // Rebinding the position on each call keeps a recycled row's slide clicks pointing at
            // its current item.
            bindSlidePosition((SlideTouchView) convertView.findViewById(R.id.mSlideTouchView), position);
            return convertView;
        }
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
