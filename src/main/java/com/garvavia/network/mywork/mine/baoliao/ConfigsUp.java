/*
 * Holds the upload server base URL and three URL templates on one path, told apart by requestType,
 * whose %s slots are filled in order. It also defines upload status message codes 0 to 5 and a
 * shared static upload callback.
 */
package com.garvavia.network.mywork.mine.baoliao;

public class ConfigsUp {

    public static String ICONIP = "http://upload.example:8484";

    public static String firstUploadUrl = ICONIP + "/bvCaster_direct/phone/phoneResourceUpload.jspx?requestType=getFileSize&" +
            "uuid=%s&fileName=%s";

    public static String SecondUploadUrl = ICONIP + "/bvCaster_direct/phone/phoneResourceUpload.jspx?requestType=uploadFile&" +
            "uuid=%s&fileName=%s&beginPosition=%s";

    public static String ThirdUploadUrl = ICONIP + "/bvCaster_direct/phone/phoneResourceUpload.jspx?requestType=finishNotify&" +
            "uuid=%s&fileName=%s&fileTotalSize=%s&fileMD5=%s&infoType=%s";

    public static String cr_firstUploadUrl ="";
    public static String cr_SecondUploadUrl = "";
    public static String cr_ThirdUploadUrl = "";


    //上传状态消息类型
    public static final int CREATE_OVER = 0;
    public static final int UI_REFRESH_STATUS = 1;
    public static final int ERROR_CONNECTION = 2;
    public static final int NO_FILE = 3;
    public static final int FILE_UP_OVER = 4;
    public static final int FILE_UP_SIZE = 5;

    //上传回调
    public static UploadCallbackInterface mCallbackInterface;

}
