/*
 * Turns screen-on, screen-off and user-present system broadcasts into calls on the
 * LockScreenListener passed to the constructor, and ignores any other action. The owner registers
 * the receiver for these actions, and the listener runs wherever onReceive is delivered, normally
 * the main thread.
 */
package com.garvavia.network.mywork.dianbo.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 解锁屏广播接收者
 */
public class LockScreenBroadcastReceiver extends BroadcastReceiver {
    LockScreenListener lockScreenListener;

    /**
     * The listener must be non-null, because onReceive calls it without a check.
     */
    public LockScreenBroadcastReceiver(LockScreenListener lockScreenListener) {
        this.lockScreenListener = lockScreenListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            lockScreenListener.onScreenOn();
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            lockScreenListener.onScreenOff();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            lockScreenListener.onUserPresent();
        }
    }

}
