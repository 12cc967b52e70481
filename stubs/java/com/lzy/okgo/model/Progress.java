// Stand-in for OkGo 3.x com.lzy.okgo.model.Progress: upload progress in bytes.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;

    @Override
    public String toString() {
        return "Progress{currentSize=" + currentSize + ", totalSize=" + totalSize + "}";
    }
}
