/*
 * Shows a single guide image from a fixed layout, with no state or arguments.
 */
package com.garvavia.network.mywork.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.network.mywork.R;

/**
 * 引导页第一页: one guide image.
 */
public class Spleash_ImageOneFragment extends Fragment {

    /**
     * An instance method that returns a new fragment rather than this one, so a caller needs an
     * object first.
     */
    public Spleash_ImageOneFragment getInstance() {
        return new Spleash_ImageOneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false, because the fragment manager attaches the view.
        return inflater.inflate(R.layout.spleash_layout_one, container, false);
    }
}
