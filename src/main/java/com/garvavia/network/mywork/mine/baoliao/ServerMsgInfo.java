/*
 * Holds the fields of one server reply, all as strings: status text, file id, resume offset and
 * message.
 */
package com.garvavia.network.mywork.mine.baoliao;

/**
 * @Title: 服务器返回下载信息
 *
 */
public class ServerMsgInfo {
    /**
     * The parser stores the status text here, or -1 on failure.
     */
    private String Success;
    private String FileID;
    /**
     * A decimal byte offset that MainService parses with Integer.parseInt.
     */
    private String Breakpoints;
    private String message;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public String getBreakpoints() {
        return Breakpoints;
    }

    public void setBreakpoints(String breakpoints) {
        Breakpoints = breakpoints;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DownloadInfo [Success=" + Success + ", FileID=" + FileID + ", Breakpoints=" + Breakpoints
                + ", message=" + message + "]";
    }
}
