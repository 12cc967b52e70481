package com.garvavia.network.mywork.untils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: decode a drawable, scale down a picture file, blur, fetch from a URL and save to
 * the gallery folder.
 */
public class BitmapUtils {

    /** Saved pictures go here, named "<name>.jpg". */
    private static File galleryDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mywork");
    }

    /** Decodes a drawable resource with RGB_565 to keep it small. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Decodes a picture file scaled down so neither side exceeds about 800 px. */
    public static Bitmap yasuoimg(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sample = 1;
        while (opt.outWidth / (sample * 2) >= 800 || opt.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opt);
    }

    /**
     * Loads the picture in the background and shows a blurred copy (radius 70) in the view once it
     * arrives. A failed load leaves the view as it is.
     */
    public static void showBlurred(String uri, final ImageView view) {
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                if (loadedImage != null) {
                    view.setImageBitmap(toBlurMap(loadedImage, 70));
                }
            }
        });
    }

    /** A blurred copy: shrinks the picture, box-blurs it both ways, then scales it back up. */
    public static Bitmap toBlurMap(Bitmap source, int radius) {
        int scale = 8;
        int w = Math.max(1, source.getWidth() / scale);
        int h = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, radius / scale);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        pix = boxBlur(pix, w, h, r, true);
        pix = boxBlur(pix, w, h, r, false);
        small.setPixels(pix, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /** Whether a picture of this name was already saved by saveImageToGallery. */
    public static boolean isPicExist(String fileName) {
        return new File(galleryDir(), fileName + ".jpg").exists();
    }

    /** Downloads a picture; blocking, so call it off the main thread. */
    public static Bitmap returnBitMap(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        InputStream is = conn.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        conn.disconnect();
        return bitmap;
    }

    /** Writes the picture as JPEG into the gallery folder and tells the media scanner. */
    public static void saveImageToGallery(Context context, Bitmap bmp, String fileName) throws IOException {
        File dir = galleryDir();
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
