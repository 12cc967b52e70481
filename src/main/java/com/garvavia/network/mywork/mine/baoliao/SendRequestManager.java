/*
 * Static helpers for the first and third steps of the upload. Each passes url to
 * CommonUtil.PostFromWebByHttpURLConnection1, and only the first parses the reply, into
 * ServerMsgInfo.
 */
package com.garvavia.network.mywork.mine.baoliao;

/**
 * 上传协议的第一步（取断点）和第三步（完成通知），阻塞调用，须在子线程中执行
 */
public class SendRequestManager {

    /**
     * 第一次请求：询问服务器已保存的字节数，连接失败返回null
     */
    public static ServerMsgInfo firstUpRequest(String url) {
        String result = CommonUtil.PostFromWebByHttpURLConnection1(url);
        if ("".equals(result)) {
            return null;
        }
        return ParseJsonUtils.getFirstUploadedInfo(result);
    }

    /**
     * 第三次请求：通知服务器文件已传完，返回服务器原文（失败为空串）
     */
    public static String thirdUploadRequest(String url) {
        return CommonUtil.PostFromWebByHttpURLConnection1(url);
    }
}
