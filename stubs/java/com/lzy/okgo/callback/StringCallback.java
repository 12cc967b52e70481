// Stand-in for OkGo 3.x com.lzy.okgo.callback.StringCallback: delivers the response body as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback implements Callback<String> {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onError(Response<String> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public String convertResponse(String body) {
        return body;
    }
}
