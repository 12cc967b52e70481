// Stand-in for xUtils 2 com.lidroid.xutils.http.RequestParams: request headers and file parts (sent as multipart/form-data).
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
