// Stand-in for OkGo 3.x com.lzy.okgo.callback.Callback: what a request reports to, always on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Before the request goes out. */
    void onStart(Request<T, ? extends Request> request);

    /** A 2xx answer (or, for REQUEST_FAILED_READ_CACHE, the cached answer after a failure). */
    void onSuccess(Response<T> response);

    /** Failure: IO error or non-2xx status; the response carries the exception and no body. */
    void onError(Response<T> response);

    /** Bytes of the request body written so far. */
    void uploadProgress(Progress progress);

    /** Turns the response text into the callback's type. */
    T convertResponse(String body) throws Throwable;
}
