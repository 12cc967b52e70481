// Stand-in for OkGo 3.x (com.lzy.okgo): entry point; requests do real HTTP over HttpURLConnection (see request.base.Request).
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Context context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Keeps the application so the response cache can also live on disk (its cache dir). */
    public OkGo init(Application app) {
        context = app;
        return this;
    }

    /** The application given to init, or null before init (the cache then stays in memory). */
    public Context getContext() {
        return context;
    }

    public void cancelTag(Object tag) {
        Request.cancelTag(tag);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
