/*
 * Abstract base fragment that runs OkGo GET requests and routes their start, success and error to
 * three abstract hooks, tagged with a code chosen by the caller. It also shows a blocking loading
 * dialog on the host activity. onCreate keeps the fragment manager in a public field for
 * subclasses. Unlike the activity bases, dismisLoadingDialog keeps the dialog instance, so the
 * next showLoadingDialog shows that same dialog again with its first message.
 */
package com.garvavia.network.mywork.uibase;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.garvavia.network.mywork.view.CustomProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class BaseFragment extends Fragment {
    protected CustomProgressDialog progressDialog = null;
    public FragmentManager fragmagmener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved fragment-state entry is dropped from the bundle only after super.onCreate has
        // run; fragmagmener is then read from getFragmentManager().
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        fragmagmener = getFragmentManager();
    }
    /**
     * 网络请求
     * url 网络接口
     * code 自定义请求码，用来区分哪个接口请求
     */
    public void getData(final String url, final int code){

        // Tagged with this fragment and keyed by url+"get", with the cached copy read when the
        // network request fails; each hook gets back the caller's code.
        OkGo.<String>get(url)//
                .tag(this)//
                .cacheKey(url+"get")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        initDataOnSuccess(response.body(),code);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        initDataOnStart("start",code);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        initDataOnFailure(response.body(),code);
                    }
                });


    }

    protected abstract void initDataOnSuccess(String data, int code);

    protected abstract void initDataOnStart(String star, int code);

    protected abstract void initDataOnFailure(String failure, int code);


    public void showLoadingDialog(final Context context, String loadingName, String loadingHint) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(loadingHint);
            // Every key is consumed while the dialog shows; Back dismisses it, clears the field
            // and finishes the host activity.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {

                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        getActivity().finish();
                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }
        // This check sits outside the null test, so an instance kept by dismisLoadingDialog is
        // shown again here without a new message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    public void dismisLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * 收到消息时关闭加载框
     */
    private Handler sphandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismisLoadingDialog();
        }
    };
}
