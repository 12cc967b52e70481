/*
 * Inflates activity_example_basic as the whole view. initViewFoucs records the screen size in
 * mWidth and mHeight, and initrequestdata shows a loading dialog, while the BaseFragment data
 * callbacks have empty bodies.
 */
package com.garvavia.network.mywork.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.uibase.BaseFragment;

@SuppressLint("ValidFragment")
public class FindFragment extends BaseFragment {

    private View view;
    public FindFragment() {

    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The Context argument is not stored.
     */
    public FindFragment(Context context) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        view=inflater.inflate(R.layout.activity_example_basic, container, false);
        return view;
    }
    /**
     * Reads the hosting activity's display metrics, so the fragment must be attached when this
     * runs.
     */
    private void initViewFoucs() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        initTitleView();


    }
    private void findView() {
    }
    public void initrequestdata(){

        // Shows BaseFragment's loading dialog on the hosting activity.
        showLoadingDialog(getActivity(), "", "");
    }

    private void initDateProgram(String json){
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTitleView() {
    }

    /**
     * Screen size in pixels, filled only by initViewFoucs.
     */
    private int mWidth;
    private int mHeight;

    private void initmiddleview() {
    }

    @Override
    protected void initDataOnStart(String data, int requestCode) {
    }
    @Override
    protected void initDataOnSuccess(String data, int requestCode) {
    }
    @Override
    protected void initDataOnFailure(String data, int requestCode) {
    }

}
