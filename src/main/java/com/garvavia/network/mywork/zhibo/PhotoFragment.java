/*
 * One page of the image viewer. The factory stores the image URL in the fragment's arguments, and
 * onCreateView reads it back and asks the shared ImageLoader to display it. One placeholder
 * drawable stands in while loading, for an empty URL and on failure.
 */
package com.garvavia.network.mywork.zhibo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavia.network.mywork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片查看器的一页：一张可缩放拖动的图片
 */
public class PhotoFragment extends Fragment {
    private static final String KEY_URL = "imageUrl";

    public static Fragment newInstance(String imageUrl, Context context) {
        PhotoFragment f = new PhotoFragment();
        // The URL goes into the arguments, not a field, so it survives when the system recreates
        // the fragment through its no-argument constructor.
        Bundle args = new Bundle();
        args.putString(KEY_URL, imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, container, false);
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        // Memory and disk caching let the loader reuse an image when the pager rebuilds a page.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(getArguments().getString(KEY_URL), iv_photo, options);
        return view;
    }
}
