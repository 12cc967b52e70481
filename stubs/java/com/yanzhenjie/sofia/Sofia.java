// Stand-in for Sofia com.yanzhenjie.sofia.Sofia: entry point returning the activity's status bar settings (Bar).
package com.yanzhenjie.sofia;

import android.app.Activity;

public class Sofia {

    public static Bar with(Activity activity) {
        return new Bar(activity);
    }
}
