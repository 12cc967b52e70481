/*
 * Shows a short centered toast whenever connectivity changes, naming Wi-Fi, Ethernet or mobile
 * data, or saying the network is down. Other network types show nothing.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class MyNetReceiver extends BroadcastReceiver {
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	private Toast mToast = null;
	private Context mContext;
	/**
	 * 网络改变接收器
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		this.mContext = context;
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = mConnectivityManager.getActiveNetworkInfo();
			// A null or unavailable network counts as disconnected; other broadcast actions are
			// ignored.
			if (netInfo != null && netInfo.isAvailable()) {
				String name = netInfo.getTypeName();
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					toSetToast(context, "已切换到无线网络");
				} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
					toSetToast(context, "已切换到有线网络");
				} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					toSetToast(context, "已切换到移动网络");
				}
			} else {
				toSetToast(context, "网络已断开，请检查网络");
			}
		}
	}
	/** 显示网络变更提示 */
	public void toSetToast(Context cxt, String str) {
		// A null context or empty text shows nothing.
		if (cxt == null || TextUtils.isEmpty(str)) {
			return;
		}
		// One toast is kept per receiver instance and its text replaced, so quick changes update
		// one toast instead of stacking several.
		if (mToast == null) {
			mToast = Toast.makeText(cxt, str, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(str);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
}
