/*
 * Loads a banner image with Universal Image Loader. Each call builds display options that use one
 * placeholder for loading, an empty URI and failure, and that cache in memory and on disk. It then
 * passes the string form of path to the shared ImageLoader instance.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garvavia.network.mywork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GlideImageLoader extends ImageLoaderTu {
    private DisplayImageOptions options;
    private ImageLoader imageLoader_iv;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1)
                .showImageOnLoading(R.drawable.discover_big1)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        imageLoader_iv = ImageLoader.getInstance();
        // path must be non-null, since toString() is called on it; the ImageLoader singleton must
        // already be initialized.
        imageLoader_iv.displayImage(path.toString(), imageView, options);
    }
}
