// Stand-in for WlMusic com.ywl5320.listener.OnPreparedListener (called on the main thread).
package com.ywl5320.listener;

public interface OnPreparedListener {
    void onPrepared();
}
