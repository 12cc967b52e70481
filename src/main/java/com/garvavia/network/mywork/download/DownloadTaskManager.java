/*
 * Keeps one process-wide manager that pairs each active DownloadTask with a DownloadOperator in an
 * in-memory map, while task rows live in a DownloadDBHelper database. Start and continue fill in a
 * default path, make sure a listener set exists, insert the task if its URL row differs, then hand
 * it to a fresh operator. Listing and status queries go straight to the database, but
 * existRunningTask only checks the operator map. Both maps are keyed by task, so DownloadTask
 * equality decides which operator and listeners belong together.
 */
package com.garvavia.network.mywork.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import com.garvavia.network.mywork.download.downloadbean.DownLoadParentBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTaskManager {

    /**
     * Computed once at class load as the external storage root plus "/download/", and used
     * whenever a task arrives with a blank file path.
     */
    private static final String DEFAULT_FILE_PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/download/";

    private DownloadDBHelper mDownloadDBHelper;
    /**
     * Holds the operator for each task started in this process; entries leave only through
     * stopDownload or deleteDownloadTask, so a paused task stays here.
     */
    private HashMap<DownloadTask, DownloadOperator> mDownloadMap = new HashMap<DownloadTask, DownloadOperator>();
    // 缓存listener
    private HashMap<DownloadTask, CopyOnWriteArraySet<DownloadListener>> mDownloadListenerMap = new HashMap<DownloadTask, CopyOnWriteArraySet<DownloadListener>>();
    private static int mMaxTask = 3;
    private static DownloadTaskManager sMe;
    private static final String TAG = "DownloadTaskManager";

    private DownloadTaskManager(Context context) {
        mDownloadDBHelper = new DownloadDBHelper(context, "download.db");
    }

    /**
     * Synchronized so two first calls cannot build two managers; only the first caller's context
     * reaches the database helper, and later context arguments are ignored.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (sMe == null) {
            sMe = new DownloadTaskManager(context);
        }
        return sMe;
    }
    public void startDownload(DownloadTask task) {
        if (task.getFilePath() == null || task.getFilePath().trim().length() == 0) {
            Log.w(TAG, "file path is invalid. file path : " + task.getFilePath() + ", use default file path : " + DEFAULT_FILE_PATH);
            task.setFilePath(DEFAULT_FILE_PATH);
        }

        // A blank file name or a non-http URL is only logged here and the start goes ahead,
        // whereas continueDownload throws for the same input.
        if (task.getFileName() == null || task.getFileName().trim().length() == 0) {
            Log.w(TAG, "file name is invalid. file name : " + task.getFileName());
        }

        if (task.getUrl() == null || !URLUtil.isHttpUrl(task.getUrl())) {
            Log.w(TAG, "invalid http url: " + task.getUrl());
        }

        // A task that already has an operator, including a paused one, returns here without
        // starting; continueDownload has no such check.
        if(mDownloadMap.containsKey(task)){
            Log.w(TAG, "task existed");
            return;
        }

        // mMaxTask 为 0 时不限制任务数
        if(mMaxTask >0&&mDownloadMap.size()>mMaxTask){
            Log.w(TAG, "trial version can only add "+mMaxTask+" download task, please buy  a lincense");
            return;
        }

        if (mDownloadListenerMap.get(task) == null) {
            CopyOnWriteArraySet<DownloadListener> listenerList = new CopyOnWriteArraySet<>();
            mDownloadListenerMap.put(task, listenerList);
        }
        // A state that prints as PAUSE is kept and any other state is reset to INITIALIZE, so
        // getDownloadState must not be null here.
        if(task.getDownloadState().toString().equals("PAUSE")){
            task.setDownloadState(DownloadState.PAUSE);
        }else {
            task.setDownloadState(DownloadState.INITIALIZE);
        }
        // Inserts only when the row stored under this URL is not equal to the task, so a task
        // already saved under its URL is not inserted again.
        if(!task.equals(queryDownloadTask(task.getUrl()))){
            insertDownloadTask(task);
        }
        // Each start builds a new operator that receives this manager and the task, and the map
        // entry is written before the operator starts.
        DownloadOperator operator = new DownloadOperator(this,task);
        mDownloadMap.put(task, operator);
        operator.startDownload(task);
    }

    // 暂停下载
    public void pauseDownload(DownloadTask task) {
        if (mDownloadMap.containsKey(task)) {
            mDownloadMap.get(task).pauseDownload(task);
        }
    }

    // 继续下载
    public void continueDownload(DownloadTask task) {
        if (task.getFilePath() == null || task.getFilePath().trim().length() == 0) {
            Log.w(TAG, "file path is invalid. file path : " + task.getFilePath() + ", use default file path : " + DEFAULT_FILE_PATH);
            task.setFilePath(DEFAULT_FILE_PATH);
        }

        if (task.getFileName() == null || task.getFileName().trim().length() == 0) {
            Log.w(TAG, "file name is invalid. file name : " + task.getFileName());
            throw new IllegalArgumentException("file name is invalid");
        }
        if (task.getUrl() == null || !URLUtil.isHttpUrl(task.getUrl())) {
            Log.w(TAG, "invalid http url: " + task.getUrl());
            throw new IllegalArgumentException("invalid http url");
        }

        if (mDownloadListenerMap.get(task) == null) {
            CopyOnWriteArraySet<DownloadListener> listenerList = new CopyOnWriteArraySet<>();
            mDownloadListenerMap.put(task, listenerList);
        }
        // Marked DOWNLOADING before any operator exists; with no duplicate check, an earlier
        // operator for an equal task is replaced in the map.
        task.setDownloadState(DownloadState.DOWNLOADING);
        // 把任务添加到数据库中
        if(!task.equals(queryDownloadTask(task.getUrl()))){
            insertDownloadTask(task);
        }
        DownloadOperator operator = new DownloadOperator(this,task);
        mDownloadMap.put(task, operator);
        operator.startDownload(task);

    }
    @Deprecated
    public void stopDownload(DownloadTask task) {

        // Stops the operator if there is one, then drops the map entry either way; listeners and
        // the database row stay in place.
        if (mDownloadMap.containsKey(task)) {
            mDownloadMap.get(task).stopDownload(task);
        }
        mDownloadMap.remove(task);

    }

    /**
     * 获取所有下载任务
     *
     */
    public List<DownloadTask> getAllDownloadTask() {
        List<DownloadTask> listAll = mDownloadDBHelper.queryAll();
        return listAll;
    }

    // 获取所有正在下载的任务列表
    public List<DownloadTask> getDownloadingTask() {
        List<DownloadTask> listUnDown = mDownloadDBHelper.queryUnDownloaded();
        return listUnDown;
    }

    /**
     * 获取所有已下载完成的任务
     *
     */
    public List<DownloadTask> getFinishedDownloadTask() {
        List<DownloadTask> listdown = mDownloadDBHelper.queryDownloaded();

        return listdown;
    }


    public List<DownloadTask> getParentIdDinishDownloadTask(String id) {
        List<DownloadTask> listdown = mDownloadDBHelper.queryGroupIdDownloaded(id);
        return listdown;
    }



    public List<DownLoadParentBean> getDownLoadParentId() {
        List<DownLoadParentBean>list=mDownloadDBHelper.queryFinishParentId();
        return list;
    }
    public boolean isDownLoaadCompelete(String url){
        return mDownloadDBHelper.isDownLoaadCompelete(url);
    }
    public boolean isExist(String url){
        return mDownloadDBHelper.isExist(url);
    }
    public boolean isDownloading(){
        return mDownloadDBHelper.isDownloading();
    }


    void insertDownloadTask(DownloadTask task) {
        mDownloadDBHelper.insert(task);
    }

    void updateDownloadTask(DownloadTask task) {
        mDownloadDBHelper.update(task);
    }

    // 删除下载任务
    public void deleteDownloadTask(DownloadTask task) {
        // Only unfinished tasks tell their listeners the download stopped and clear the set; then
        // the task leaves both maps and the database, while the file on disk remains for
        // deleteDownloadTaskFile.
        if (task.getDownloadState() != DownloadState.FINISHED) {
            for (DownloadListener l : getListeners(task)) {
                l.onDownloadStop();
            }
            getListeners(task).clear();
        }
        mDownloadMap.remove(task);
        mDownloadListenerMap.remove(task);
        mDownloadDBHelper.delete(task);
    }

    // 删除任务对应的本地文件
    public void deleteDownloadTaskFile(DownloadTask task) {

        // Path and name are joined with "/", so the default path gives ".../download//a.mp4",
        // which java.io.File reduces to a single separator.
        String filePath = task.getFilePath() + "/" + task.getFileName();
        deleteFile(filePath);
    }

    DownloadTask queryDownloadTask(String url) {
        return mDownloadDBHelper.query(url);
    }

    /**
     * Reflects only the operator map, so a paused task still counts as running until it is stopped
     * or deleted.
     */
    public boolean existRunningTask(DownloadTask task) {
        return mDownloadMap.containsKey(task);
    }

    // ------------操作listener的方法---------
    CopyOnWriteArraySet<DownloadListener> getListeners(DownloadTask task) {
        // With no registered set a new empty one is returned, letting callers loop without a null
        // check; listeners added to that returned set are not kept.
        if (mDownloadListenerMap.get(task) != null) {
            return mDownloadListenerMap.get(task);
        } else {
            return new CopyOnWriteArraySet<DownloadListener>();
        }
    }

    /**
     * 添加下载监听器
     *
     */
    public void registerListener(DownloadTask task, DownloadListener l) {
        if (mDownloadListenerMap.get(task) != null) {
            mDownloadListenerMap.get(task).add(l);
            Log.d(TAG, task.getFileName() + " addListener ");
        } else {
            CopyOnWriteArraySet<DownloadListener> listenerList = new CopyOnWriteArraySet<>();
            mDownloadListenerMap.put(task, listenerList);
            mDownloadListenerMap.get(task).add(l);
        }
    }

    /**
     * 移除下载监听器
     *
     */
    public void removeListener(DownloadTask task) {
        // Drops every listener of the task at once; a single listener cannot be removed on its
        // own.
        mDownloadListenerMap.remove(task);
    }

    // 删除本地文件
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // 文件存在则直接删除
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 判断URL对应的任务是否下载完成
     */
    public boolean isUrlDownloaded(String url){
        DownloadTask task = mDownloadDBHelper.query(url);
        // True only when the database says FINISHED and the file still exists at path plus "/"
        // plus name, so a finished download later deleted from disk reports false.
        if(task != null && task.getDownloadState() == DownloadState.FINISHED){
            String path = task.getFilePath()+"/"+task.getFileName();
            File file = new File(path);
            return file.exists();
        }
        return false;
    }
}
