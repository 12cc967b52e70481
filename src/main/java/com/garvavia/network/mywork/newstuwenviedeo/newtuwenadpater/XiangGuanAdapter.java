/*
 * Binds a list of MainJsonBean items to list rows through MyBaseAdapter. getHolder supplies a
 * ViewHolder that inflates news_fragment_list_item in initView and fills it in refreshView. The
 * row layout holds three alternative sections (one image, three images, video), and refreshView
 * shows only the one-image section for every item, filling in its title, publish time and picture.
 * Pictures load asynchronously through the Universal Image Loader singleton, with one shared
 * placeholder. The constructor also derives a 16:9 height from the screen width.
 */
package com.garvavia.network.mywork.newstuwenviedeo.newtuwenadpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.BaseHolder;
import com.garvavia.network.mywork.adpater.MyBaseAdapter;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XiangGuanAdapter extends MyBaseAdapter<MainJsonBean> {

    private Activity mActivity;
    private List<MainJsonBean> mainList;
    /**
     * Built once in the constructor and passed to every displayImage call, so all rows share one
     * placeholder and caching setup.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Height of a full-screen-width area at a 16:9 ratio, computed once from the display metrics.
     */
    private int videoHeight;

    public XiangGuanAdapter(Activity activity, List<MainJsonBean> mainList) {
        super(mainList);
        this.mainList = mainList;
        //添加配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)            //加载图片时的图片
                .showStubImage(R.drawable.discover_big1)          //没有图片资源时的默认图片
                .showImageForEmptyUri(R.drawable.discover_big1)  //Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.discover_big1)       //加载图片出现问题，会显示的图片
                .cacheInMemory(true)                        //缓存在内存，默认为false
                .cacheOnDisk(true)                          //缓存SD卡，默认为false
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .build();
        // Process-wide singleton; it must already be initialised with a configuration before
        // displayImage runs, or the loader throws IllegalStateException.
        imageLoader = ImageLoader.getInstance();
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current display size in pixels, which is the width used for the ratio below.
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The division happens before the multiplication, so the result is rounded down to a
        // multiple of 9. A 1080-pixel-wide screen gives 1080 / 16 = 67, then 67 * 9 = 603, not
        // 607.
        videoHeight = screenWidth / 16 * 9;
        mActivity = activity;
    }


    @Override
    public BaseHolder<MainJsonBean> getHolder() {
        // Each call creates a new holder, and each holder inflates and owns its own row view.
        return new ViewHolder();
    }

    /**
     * Holds the child views of one inflated row, grouped by the three section forms in the layout.
     */
    class ViewHolder extends BaseHolder<MainJsonBean> {
        /**
         * 第一种显示一个图片
         * */
        LinearLayout rl_1_tuwen;
        TextView tv_title_tuwen,tv_4;
        ImageView img_tuwen;

        /**
         * 第二种显示3个图片
         * */
        LinearLayout ll_2_tuji;
        TextView tv_tuji_name;
        ImageView tuji_one,tuji_two,tuji_three;

        /**
         * 第三种显示一个视频
         * */
        LinearLayout ll3_video;
        RelativeLayout rl_video;
        TextView tv_video_name;
        ImageView iv_3_1;
        TextView tv_3_1;

        @Override
        public View initView() {

            // Inflates through UIUtils with no parent, so the row is created detached and its
            // lookups below run once per holder.
            View view = UIUtils.inflate(R.layout.news_fragment_list_item);

            /**
             * 第一种显示一个图片
             * */
            rl_1_tuwen = (LinearLayout) view.findViewById(R.id.rl_1);
            tv_title_tuwen = (TextView) view.findViewById(R.id.title);
            img_tuwen = (ImageView) view.findViewById(R.id.iv_tuwen_img);

            /**
             * 第二种显示3个图片
             * */
            ll_2_tuji = (LinearLayout) view.findViewById(R.id.ll_2);
            tv_tuji_name = (TextView) view.findViewById(R.id.tv_tuji_name);
            tuji_one = (ImageView) view.findViewById(R.id.tuji_one);
            tuji_two = (ImageView) view.findViewById(R.id.tuji_two);
            tuji_three = (ImageView) view.findViewById(R.id.tuji_three);
            /**
             * 第三种都显示视频
             * */
            ll3_video = (LinearLayout) view.findViewById(R.id.ll3_video);
            rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            tv_video_name = (TextView) view.findViewById(R.id.video_name);
            iv_3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
            tv_4 = (TextView) view.findViewById(R.id.tv_4);
            tv_3_1 = (TextView) view.findViewById(R.id.tv_3_1);


            return view;
        }

        @Override
        public void refreshView(MainJsonBean data, final int position) {


            // Visibility is reset on every bind, so a reused row always shows the one-image form
            // whatever it showed before.
            ll_2_tuji.setVisibility(View.GONE);
            ll3_video.setVisibility(View.GONE);
            rl_1_tuwen.setVisibility(View.VISIBLE);
            // Every branch has the same outcome: tv_4 gets the publish time when isString accepts
            // it and "" otherwise, so a recycled row never keeps an earlier time.
            if(IsNonEmptyUtils.isString(data.getPubtime())){
                if(IsNonEmptyUtils.isString(data.getPubtime())){
                    tv_4.setText(data.getPubtime());
                }else{
                    tv_4.setText(data.getPubtime());
                }
            }else if(IsNonEmptyUtils.isString(data.getPubtime())){
                tv_4.setText(data.getPubtime());
            }else{
                tv_4.setText("");
            }
            // The title is always written, even when getName returns null.
            tv_title_tuwen.setText(data.getName());
            // A null or empty URL shows the placeholder. A new call on a recycled ImageView
            // replaces the load that was started for the previous item.
            imageLoader.displayImage(data.getNewsPic(), img_tuwen, options);
        }
    }
    public void update(List<MainJsonBean> mainList) {
        // Replaces the list reference held here, then asks attached views to rebind.
        this.mainList = mainList;
        notifyDataSetChanged();
    }

}
