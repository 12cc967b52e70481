// Stand-in for OkGo 3.x com.lzy.okgo.request.GetRequest: an HTTP GET of the url as given.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }
}
