/*
 * Turns upload server JSON replies into result objects. A status of 100 counts as success; any
 * other status, or any parse error, gives fixed failure values, so the methods never return null.
 */
package com.garvavia.network.mywork.mine.baoliao;

import org.json.JSONObject;

public class ParseJsonUtils {
    /**
     * 第一次请求
     */
    public static ServerMsgInfo getFirstUploadedInfo(String jsonString) {
        System.out.println("##############################第一次请求返回的结果" + jsonString);
        ServerMsgInfo upload = new ServerMsgInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            int status = json.getInt("status");
            if (status == 100) {// 第一次请求成功
            	// getString also accepts a nested object, and the string is then parsed again;
            	// destFileSize becomes the resume offset that MainService parses as an int.
            	String data=json.getString("data");
                JSONObject destObj = new JSONObject(data);
                String destFileSize = destObj.getString("destFileSize");
                upload.setBreakpoints(destFileSize);
                upload.setMessage(json.getString("message"));
                // On success the status is stored as text, for example 100, which MainService
                // matches with contains.
                upload.setSuccess(json.getString("status"));
            } else {// 请求第一次不成功
                // Failure sets offset 0 and success -1, so a caller that checks for 100 treats the
                // reply as failed.
                upload.setBreakpoints("0");
                upload.setMessage("失败");
                upload.setSuccess("-1");
            }

        } catch (Exception e) {
        	System.out.println("##############################第一次请求异常");
            e.printStackTrace();
            upload.setBreakpoints("0");
            upload.setMessage("失败");
            upload.setSuccess("-1");
        }
        return upload;
    }

    /**
     * 第二次上传返回
     * <p>
     * 第二次上传文件返回信息
     */
    public static UploadedInfo getUploadedInfo(String jsonString) {
        // For other statuses the numeric status is kept but the message is a fixed string; parse
        // errors are swallowed and leave every field null.
        UploadedInfo upload = new UploadedInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            int status = json.getInt("status");
            if (status == 100) {
                upload.setSuccess(status + "");
                upload.setMessage(json.getString("message"));
            } else {// 第二次接口调用不成功
                upload.setMessage("message");
                upload.setSuccess(status + "");
            }
        } catch (Exception e) {
        }
        return upload;

    }

    /**
     * 第三次上传返回
     * <p>
     * 第三次上传返回
     */
    public static ServerMsgInfo getThirdInfo(String jsonString) {
        // Same shape and defaults as the first response. Parse errors fall back to the failure
        // defaults without logging.
        ServerMsgInfo upload = new ServerMsgInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            int status = json.getInt("status");
            // Even with status 100, a missing data or destFileSize field throws and falls through
            // to the failure values.
            if (status == 100) {// 第三次请求成功
                String data=json.getString("data");
                JSONObject destObj = new JSONObject(data);
                String destFileSize = destObj.getString("destFileSize");
                upload.setBreakpoints(destFileSize);
                upload.setMessage(json.getString("message"));
                upload.setSuccess(json.getString("status"));
            } else {// 第三次请求不成功
                upload.setBreakpoints("0");
                upload.setMessage("失败");
                upload.setSuccess("-1");
            }
        } catch (Exception e) {
            upload.setBreakpoints("0");
            upload.setMessage("失败");
            upload.setSuccess("-1");
        }
        return upload;

    }
}
