// Stand-in for OkGo 3.x com.lzy.okgo.request.PostRequest: an HTTP POST with an empty form body (the app passes no params).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
