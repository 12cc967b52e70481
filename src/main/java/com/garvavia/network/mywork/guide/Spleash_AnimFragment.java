/*
 * A guide page whose five option views fly out from the center in a staggered order each time the
 * page becomes the visible pager page, and shrink back when it leaves. Tapping an option toggles
 * its checkbox; tapping the center button opens HomeActivity and finishes the hosting activity.
 * The pager drives the animations through setUserVisibleHint, and the inflated view doubles as the
 * flag that the option views have been found, so no animation runs before onCreateView has set it.
 */
package com.garvavia.network.mywork.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.garvavia.network.mywork.HomeActivity;
import com.garvavia.network.mywork.R;

/**
 * 功能描述：启动页面展示
 */
public class Spleash_AnimFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; while null, setUserVisibleHint skips all animation because the option
     * views are not yet found.
     */
    private View view;
    private View rl_1;
    private View rl_2;
    private View rl_3;
    private View rl_4;
    private View rl_5;
    private View fab;
    /**
     * Checkbox n belongs to option view rl_n; onClick flips it when that view is tapped.
     */
    private CheckBox cb_1;
    private CheckBox cb_2;
    private CheckBox cb_3;
    private CheckBox cb_4;
    private CheckBox cb_5;
    private Button centerItem;
    private Toast toast;
    /**
     * Entrance sets are kept in fields so the hide branch can cancel any still running or still
     * waiting on their start delay.
     */
    private AnimatorSet set1;
    private AnimatorSet set2;
    private AnimatorSet set3;
    private AnimatorSet set4;
    private AnimatorSet set5;

    /**
     * Instance method that ignores its receiver and returns a new fragment with no arguments.
     */
    public Spleash_AnimFragment getInstance() {
        return new Spleash_AnimFragment();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        view = inflater.inflate(R.layout.spleash_layout_thread, container, false);
        rl_1 = view.findViewById(R.id.Rl_1);
        rl_2 = view.findViewById(R.id.Rl_2);
        rl_3 = view.findViewById(R.id.Rl_3);
        rl_4 = view.findViewById(R.id.Rl_4);
        rl_5 = view.findViewById(R.id.Rl_5);
        centerItem = (Button) view.findViewById(R.id.center_item);
        // The center button and all five option views share this fragment's onClick, which routes
        // on view id.
        centerItem.setOnClickListener(this);
        fab = view.findViewById(R.id.fab);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        cb_1 = (CheckBox) view.findViewById(R.id.cb_1);
        cb_2 = (CheckBox) view.findViewById(R.id.cb_2);
        cb_3 = (CheckBox) view.findViewById(R.id.cb_3);
        cb_4 = (CheckBox) view.findViewById(R.id.cb_4);
        cb_5 = (CheckBox) view.findViewById(R.id.cb_5);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果Fragment可见并且视图已经准备完成，则开始播放动画
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView; then view is null and nothing is animated
            // for this showing.
            if (view != null) {
                // Undoes the INVISIBLE set when the page was last hidden; scale and alpha start at
                // 0, so the views still appear from nothing.
                rl_1.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
                rl_3.setVisibility(View.VISIBLE);
                rl_4.setVisibility(View.VISIBLE);
                rl_5.setVisibility(View.VISIBLE);
                set1 = new AnimatorSet();
                // Single-value translation animators run from the current offset to the target, so
                // rl_1 ends 300 px up and 150 px left; this relies on the hide branch having reset
                // translation to 0.
                set1.playTogether(ObjectAnimator.ofFloat(rl_1, "scaleX", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "scaleY", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "alpha", 0f, 1f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationY", -300).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationX", -150).setDuration(500));
                // Duration on the set overrides each child's 500 ms; the overshoot interpolator
                // carries each view past its target and back.
                set1.setDuration(500).setInterpolator(new OvershootInterpolator());
                // Start delays give the entrance order rl_1 at 10 ms, rl_2 at 500, rl_4 at 1000,
                // rl_5 at 1500 and rl_3 at 2000; at 500 ms each, the last lands at 2500 ms.
                set1.setStartDelay(10);
                set1.start();

                set2 = new AnimatorSet();
                // rl_2 mirrors rl_1: 300 px up and 150 px right.
                set2.playTogether(ObjectAnimator.ofFloat(rl_2, "scaleX", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "scaleY", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "alpha", 0f, 1f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationY", -300).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationX", 150).setDuration(500));
                set2.setDuration(500).setInterpolator(new OvershootInterpolator());
                set2.setStartDelay(500);
                set2.start();

                set3 = new AnimatorSet();
                // rl_3 only moves sideways, 250 px left; rl_4 below goes 250 px right.
                set3.playTogether(ObjectAnimator.ofFloat(rl_3, "scaleX", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "scaleY", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "alpha", 0f, 1f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "translationX", -250).setDuration(500));
                set3.setDuration(500).setInterpolator(new OvershootInterpolator());
                set3.setStartDelay(2000);
                set3.start();

                set4 = new AnimatorSet();
                set4.playTogether(ObjectAnimator.ofFloat(rl_4, "scaleX", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "scaleY", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "alpha", 0f, 1f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "translationX", 250).setDuration(500));
                set4.setDuration(500).setInterpolator(new OvershootInterpolator());
                set4.setStartDelay(1000);
                set4.start();

                set5 = new AnimatorSet();
                // rl_5 moves 150 px down, the only option view that ends below its start.
                set5.playTogether(ObjectAnimator.ofFloat(rl_5, "scaleX", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "scaleY", 0, 1).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "alpha", 0f, 1f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "translationY", 150).setDuration(500));
                set5.setDuration(500).setInterpolator(new OvershootInterpolator());
                set5.setStartDelay(1500);
                set5.start();
            }
        } else {
            // Acts only when the views exist, so a hint of false before onCreateView does nothing.
            if (view != null) {
                // Cancelling stops sets that are mid-flight or still waiting on their delay, so
                // none starts after the page has gone; the null checks cover a page hidden before
                // it was ever shown.
                if (set1 != null) {
                    set1.cancel();
                }
                if (set2 != null) {
                    set2.cancel();
                }
                if (set3 != null) {
                    set3.cancel();
                }
                if (set4 != null) {
                    set4.cancel();
                }
                if (set5 != null) {
                    set5.cancel();
                }
                // Each reverse set takes its view back to scale 0, alpha 0 and zero translation;
                // the reset translation is what lets the next entrance travel out from the center
                // again.
                AnimatorSet set11 = new AnimatorSet();
                set11.playTogether(ObjectAnimator.ofFloat(rl_1, "scaleX", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "scaleY", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "alpha", 1f, 0f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationY", 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_1, "translationX", 0).setDuration(500));
                // Reverse sets have no start delay, so all five run together; being locals, they
                // are not cancelled by a later entrance.
                set11.setDuration(500).setInterpolator(new OvershootInterpolator());
                set11.start();

                AnimatorSet set22 = new AnimatorSet();
                set22.playTogether(ObjectAnimator.ofFloat(rl_2, "scaleX", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "scaleY", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "alpha", 1f, 0f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationY", 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_2, "translationX", 0).setDuration(500));
                set22.setDuration(500).setInterpolator(new OvershootInterpolator());
                set22.start();

                AnimatorSet set33 = new AnimatorSet();
                set33.playTogether(ObjectAnimator.ofFloat(rl_3, "scaleX", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "scaleY", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "alpha", 1f, 0f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_3, "translationX", 0).setDuration(500));
                set33.setDuration(500).setInterpolator(new OvershootInterpolator());
                set33.start();

                AnimatorSet set44 = new AnimatorSet();
                set44.playTogether(ObjectAnimator.ofFloat(rl_4, "scaleX", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "scaleY", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "alpha", 1f, 0f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_4, "translationX", 0).setDuration(500));
                set44.setDuration(500).setInterpolator(new OvershootInterpolator());
                set44.start();

                AnimatorSet set55 = new AnimatorSet();
                set55.playTogether(ObjectAnimator.ofFloat(rl_5, "scaleX", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "scaleY", 1, 0).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "alpha", 1f, 0f).setDuration(500),
                        ObjectAnimator.ofFloat(rl_5, "translationY", 0).setDuration(500));
                set55.setDuration(500).setInterpolator(new OvershootInterpolator());
                set55.start();
                // Views are hidden in the same call that starts the shrink sets, without waiting
                // for them to end.
                rl_1.setVisibility(View.INVISIBLE);
                rl_2.setVisibility(View.INVISIBLE);
                rl_3.setVisibility(View.INVISIBLE);
                rl_4.setVisibility(View.INVISIBLE);
                rl_5.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_item:
                // Leaves the guide: opens HomeActivity and finishes the hosting activity, so Back
                // from home does not return to it.
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();
                break;
            // Tapping option n flips checkbox n, the same as setChecked(!isChecked()).
            case R.id.Rl_1:
                if (cb_1.isChecked()) {
                    cb_1.setChecked(false);
                } else {
                    cb_1.setChecked(true);
                }
                break;
            case R.id.Rl_2:
                if (cb_2.isChecked()) {
                    cb_2.setChecked(false);
                } else {
                    cb_2.setChecked(true);
                }
                break;
            case R.id.Rl_3:
                if (cb_3.isChecked()) {
                    cb_3.setChecked(false);
                } else {
                    cb_3.setChecked(true);
                }
                break;
            case R.id.Rl_4:
                if (cb_4.isChecked()) {
                    cb_4.setChecked(false);
                } else {
                    cb_4.setChecked(true);
                }
                break;
            case R.id.Rl_5:
                if (cb_5.isChecked()) {
                    cb_5.setChecked(false);
                } else {
                    cb_5.setChecked(true);
                }
                break;
        }
    }
}
