/*
 * Runs one download on its own thread, writing into filePath/fileName and continuing from the
 * task's finished size. The manager's start, pause and stop calls only start the thread or set
 * volatile flags. run checks those flags between reads and ends as finished, paused, failed or
 * stopped; the first three store the task's state through the manager before calling its
 * listeners, while a stop, or a task the manager no longer runs, ends without either.
 */
package com.garvavia.network.mywork.download;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task on its own thread into filePath/fileName, resuming at the task's finished
 * size with an HTTP Range request, and reports progress through the manager's database and the
 * task's listeners.
 */
public class DownloadOperator extends Thread {
    private static final String TAG = "DownloadOperator";
    private final DownloadTaskManager mManager;
    private final DownloadTask mTask;
    /**
     * Written by the caller's thread and read by the download loop, hence volatile.
     */
    private volatile boolean mPaused;
    private volatile boolean mStopped;

    public DownloadOperator(DownloadTaskManager manager, DownloadTask task) {
        mManager = manager;
        mTask = task;
    }

    /**
     * A task the manager keeps paused waits for continueDownload, which starts a new operator.
     */
    void startDownload(DownloadTask task) {
        // A task already marked PAUSE is not started, so this operator's thread never runs for it.
        if (task.getDownloadState() != DownloadState.PAUSE) {
            start();
        }
    }

    void pauseDownload(DownloadTask task) {
        mPaused = true;
        task.setDownloadState(DownloadState.PAUSE);
        // Only a running thread has its paused state stored at once; run then stores PAUSE again
        // and notifies listeners when its loop sees the flag.
        if (isAlive()) {
            mTask.setDownloadState(DownloadState.PAUSE);
            mManager.updateDownloadTask(mTask);
        }
    }

    void stopDownload(DownloadTask task) {
        // Only sets the flag; run then returns without storing a state or calling any listener.
        mStopped = true;
    }

    @Override
    public void run() {
        mTask.setDownloadState(DownloadState.DOWNLOADING);
        mManager.updateDownloadTask(mTask);
        HttpURLConnection conn = null;
        try {
            File file = new File(mTask.getFilePath(), mTask.getFileName());
            file.getParentFile().mkdirs();
            int done = mTask.getFinishedSize();
            conn = (HttpURLConnection) new URL(mTask.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                // Asks for the file from byte done onward, e.g. done 1000 sends bytes=1000-.
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // A 200 reply carries the whole file, so writing restarts at zero; 206 keeps the
            // resume offset, and any other code fails as an IOException.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (conn.getContentLength() >= 0) {
                // The content length counts only the bytes still to come, so done 1000 plus 4000
                // gives a total of 5000; an unknown length of -1 leaves the total as it was.
                mTask.setTotalSize(done + conn.getContentLength());
            }
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            InputStream in = conn.getInputStream();
            try {
                // Truncating to done drops any bytes past the resume point before writing
                // continues there.
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                long lastUpdate = 0;
                int n;
                while (!mPaused && !mStopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is stored and reported at most every 500 ms; lastUpdate starts at
                    // 0, so the first chunk always reports.
                    if (System.currentTimeMillis() - lastUpdate > 500) {
                        lastUpdate = System.currentTimeMillis();
                        // A task deleted from the manager stops here.
                        if (!mManager.existRunningTask(mTask)) {
                            return;
                        }
                        mTask.setFinishedSize(done);
                        mManager.updateDownloadTask(mTask);
                        for (DownloadListener l : mManager.getListeners(mTask)) {
                            l.onDownloadUpdated(done, mTask.getTotalSize());
                        }
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (mStopped) {
                return;
            }
            mTask.setFinishedSize(done);
            if (mPaused) {
                mTask.setDownloadState(DownloadState.PAUSE);
                mManager.updateDownloadTask(mTask);
                for (DownloadListener l : mManager.getListeners(mTask)) {
                    l.onDownloadPaused();
                }
            } else {
                // The total becomes the bytes actually written, replacing the header's figure.
                mTask.setTotalSize(done);
                mTask.setDownloadState(DownloadState.FINISHED);
                mManager.updateDownloadTask(mTask);
                for (DownloadListener l : mManager.getListeners(mTask)) {
                    l.onDownloadFinished(file.getPath());
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + mTask.getUrl(), e);
            // Left paused, so the downloading list offers to start it again.
            mTask.setDownloadState(DownloadState.PAUSE);
            mManager.updateDownloadTask(mTask);
            for (DownloadListener l : mManager.getListeners(mTask)) {
                l.onDownloadFailed();
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
