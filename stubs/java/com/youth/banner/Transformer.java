// Stand-in for Banner 1.4 com.youth.banner.Transformer: page transformer classes; only Default (plain sliding) is used.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves the pages as ViewPager lays them out. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
