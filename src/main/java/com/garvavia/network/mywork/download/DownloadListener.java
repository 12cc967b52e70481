package com.garvavia.network.mywork.download;

/**
 * Listener of one download task, registered with DownloadTaskManager.registerListener. The
 * operator calls it from its download thread.
 */
public interface DownloadListener {
    void onDownloadUpdated(int finishedSize, long totalSize);

    void onDownloadPaused();

    void onDownloadFinished(String filePath);

    void onDownloadFailed();

    void onDownloadStop();
}
