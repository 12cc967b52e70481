/*
 * Carries one download's identity, file location, display data, parent column, progress and state
 * between DownloadDBHelper, DownloadOperator and the manager. Only the URL, file location, title
 * and thumbnail come through the constructor; the rest is set afterwards, and downloadState stays
 * null until someone sets it. equals and hashCode use the URL alone, so two objects for the same
 * URL match in sets, maps and list lookups.
 */
package com.garvavia.network.mywork.download;

import java.io.Serializable;

/**
 * One downloadable file with its parent column, sizes and state. Tasks are equal when their URLs
 * are, since the manager keys its maps and database rows by URL.
 */
public class DownloadTask implements Serializable {
    private String url;
    private String filePath;
    private String fileName;
    private String title;
    private String thumbnail;
    private String actor;
    private String fileId;
    private String parentId;
    private String parentName;
    private String putTime;
    private String updateTime;
    /**
     * An int, unlike totalSize; the operator resumes from this byte offset and the database stores
     * it in an integer column.
     */
    private int finishedSize;
    /**
     * Set from the response's content length during a download and from the bytes written when it
     * finishes.
     */
    private long totalSize;
    /**
     * Compared by identity in the operator, which works because each DownloadState value is a
     * single instance.
     */
    private DownloadState downloadState;

    public DownloadTask(String url, String filePath, String fileName, String title, String thumbnail) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The file plays from where it was downloaded from.
     */
    public String getPlayUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPutTime() {
        return putTime;
    }

    public void setPutTime(String putTime) {
        this.putTime = putTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(int finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public boolean equals(Object o) {
        // A task with a null URL matches no task.
        return o instanceof DownloadTask && url != null && url.equals(((DownloadTask) o).url);
    }

    @Override
    public int hashCode() {
        // Hashes the URL only, consistent with equals.
        return url == null ? 0 : url.hashCode();
    }
}
