/*
 * Holds the success flag and message from the file-stream reply. Both are strings set through
 * setters and start as null.
 */
package com.garvavia.network.mywork.mine.baoliao;

/**
 * 第二次上传（文件流）服务器返回信息
 */
public class UploadedInfo {
    private String Success;
    private String message;

    public void setSuccess(String success) {
        Success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
