/*
 * Binds a list of FuwuChildBean menus to grid cells, each showing the menu's name and an icon
 * fetched from its picture URL through the shared Universal Image Loader instance. Cells are
 * recycled through a holder kept in the view's tag.
 */
package com.garvavia.network.mywork.fuwu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述:适配器
 */
public class GridTextAdapter extends BaseAdapter {
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * The constructor replaces this empty list with its argument, so the argument must not be
     * null.
     */
    private List<FuwuChildBean> child_text_array = new ArrayList<>();
    private Context mContext;
    public GridTextAdapter(Context mContext,List<FuwuChildBean> child_text_array) {
        this.mContext = mContext;
        this.child_text_array = child_text_array;
        //图片异步加载
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fawu_replace) // resource or drawable
                .showImageForEmptyUri(R.drawable.fawu_replace) // resource or drawable
                .showImageOnFail(R.drawable.fawu_replace) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The options above show one placeholder drawable while loading, for an empty URI and on
        // failure, and cache images in memory and on disk; the loader singleton must be
        // initialized before displayImage runs.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return child_text_array.size();
    }

    @Override
    public Object getItem(int i) {
        return child_text_array.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_txt, null);
            viewHodler = new ViewHodler();
            viewHodler.mTvType = (TextView) view.findViewById(R.id.tv_item_goods_type);
            viewHodler.fuwu_img_icon= (ImageView) view.findViewById(R.id.fuwu_img_icon);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.mTvType.setText(child_text_array.get(i).getName());
        // Runs on every bind, so a recycled cell is pointed at this item's picture URL instead of
        // keeping its old image.
        imageLoader.displayImage(child_text_array.get(i).getMenuPic(), viewHodler.fuwu_img_icon, options);
        return view;
    }

    private class ViewHodler {
        private TextView mTvType;
        private ImageView fuwu_img_icon;
    }
}
