/*
 * Gives banner loaders a plain ImageView to draw into, leaving displayImage to subclasses such as
 * GlideImageLoader.
 */
package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

public abstract class ImageLoaderTu implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView simpleDraweeView=new ImageView(context);
        return simpleDraweeView;
    }
}
