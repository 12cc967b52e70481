/*
 * Runs the square crop screen. onCreate picks the source bitmap, wraps it in a CropView and wires
 * the confirm and cancel buttons. CropView fits the image to the view, lets the user drag the
 * frame, and maps the frame back to bitmap pixels. saveCrop writes that square as a JPEG and
 * returns its Uri. Configs.bitmap is checked first, so a bitmap left there wins even when a path
 * is also passed.
 */
package com.garvavia.network.mywork.mine.cutting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.UserToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 头像裁剪：显示图片（Configs.bitmap，没有时读extra "filePath"）和一个可拖动的正方形框，
 * 确定后把框内图片存成JPEG，写到extra MediaStore.EXTRA_OUTPUT指定的Uri，未指定时写到
 * 存储根目录crop_photo.jpg；返回RESULT_OK，结果的data和EXTRA_OUTPUT都是这个Uri
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        Bitmap bitmap = Configs.bitmap;
        String filePath = getIntent().getStringExtra("filePath");
        // The file is decoded only when no shared bitmap is set. decodeFile returns null for an
        // unreadable file, which leads into the failure branch below.
        if (bitmap == null && filePath != null) {
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        if (bitmap == null) {
            UserToast.toSetToast(this, "图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = new CropView(this, bitmap);
        ((FrameLayout) findViewById(R.id.fl_crop)).addView(cropView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.tv_crop_confirm).setOnClickListener(this);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_crop_confirm:
                saveCrop();
                break;
            case R.id.tv_crop_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void saveCrop() {
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // When the caller supplies no target, the crop goes to crop_photo.jpg at the external
        // storage root and overwrites any earlier file with that name.
        if (output == null) {
            output = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg"));
        }
        try {
            Bitmap cropped = cropView.getCroppedBitmap();
            // A file Uri is written directly by its path, and any other scheme, such as content,
            // is written through the ContentResolver.
            OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            UserToast.toSetToast(this, "图片保存失败");
            // On failure no result is set and the screen stays open, so the user can try again or
            // cancel.
            return;
        }
        // The Uri goes both in data and in EXTRA_OUTPUT, so a caller reading either one, including
        // Crop.getOutput, finds it.
        Intent data = new Intent();
        data.setData(output);
        data.putExtra(MediaStore.EXTRA_OUTPUT, output);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 图片按比例居中显示，上面一个可拖动的正方形裁剪框，框外变暗
     */
    private static class CropView extends View {
        private final Bitmap bitmap;
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint();
        /**
         * Screen pixels per bitmap pixel, set in onSizeChanged. getCroppedBitmap divides by it to
         * map back to the bitmap.
         */
        private float scale;
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            shadePaint.setColor(0x99000000);
            framePaint.setColor(0xFFFFFFFF);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(3);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The smaller ratio fits the whole image inside the view. Example: a 2000x1000 bitmap
            // in a 1000x1500 view gives min(0.5, 1.5) = 0.5, so the image is drawn at 1000x500
            // with 500 px above and below it.
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // The initial frame is 80% of the shorter displayed side and is centred on the image.
            // In the example above that is a 400 px square.
            float side = Math.min(iw, ih) * 0.8f;
            frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four rectangles shade the band above, the band below, and the strips left and right
            // of the frame, so only the frame area stays undimmed.
            canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // 框不能移出图片
                    dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
                    // Vertical clamp, as for dx. Example: with frame.top 550, imageRect.top 500
                    // and a drag of -80, min gives -80 and max gives -50, so the frame stops at
                    // the top of the image.
                    dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                    // The raw finger position is stored, not the clamped one, so dragging back
                    // after hitting an edge moves the frame immediately.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
            }
            return super.onTouchEvent(event);
        }

        /**
         * 框内部分换算回原图坐标后裁出
         */
        Bitmap getCroppedBitmap() {
            // Offsets from the image's top-left corner are divided by scale to give bitmap pixels,
            // with a floor of 0 against rounding. Example: at scale 0.5, a frame 50 px in from the
            // edge gives x = 100.
            int x = Math.max(0, Math.round((frame.left - imageRect.left) / scale));
            int y = Math.max(0, Math.round((frame.top - imageRect.top) / scale));
            int side = Math.round(frame.width() / scale);
            // The side is limited so that x+side and y+side stay inside the bitmap, which rounding
            // could otherwise overshoot by a pixel and make createBitmap throw.
            side = Math.min(side, Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
            return Bitmap.createBitmap(bitmap, x, y, side, side);
        }
    }
}
