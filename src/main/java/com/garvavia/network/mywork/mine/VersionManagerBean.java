/*
 * Data holder for an update-check reply. Every field is a String, including the numeric ones, and
 * path is the kind of URL DownloadManager.downloadApk takes.
 */
package com.garvavia.network.mywork.mine;

/**
 * App update info: verCode (numeric string), ver, filesize, desc, path (APK URL), updateType ("1" = forced).
 */
public class VersionManagerBean {
    /**
     * Compare this only after parsing it as a number, because as text "10" sorts before "9".
     */
    private String verCode;
    private String ver;
    private String filesize;
    private String desc;
    private String path;
    private String updateType;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
