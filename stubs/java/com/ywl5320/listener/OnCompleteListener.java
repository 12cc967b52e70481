// Stand-in for WlMusic com.ywl5320.listener.OnCompleteListener (called on the main thread).
package com.ywl5320.listener;

public interface OnCompleteListener {
    void onComplete();
}
