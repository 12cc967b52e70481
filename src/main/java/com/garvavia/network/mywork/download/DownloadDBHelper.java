/*
 * Stores download tasks in one SQLite table keyed by URL and turns rows back into DownloadTask
 * objects. insert, update and delete map a task to column values through values. Every query
 * except queryFinishParentId goes through select, which rebuilds a task from each matching row.
 * The state is written with toString and read back with DownloadState.valueOf, so a row holds the
 * state's name, such as FINISHED.
 */
package com.garvavia.network.mywork.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvavia.network.mywork.download.downloadbean.DownLoadParentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks in SQLite, one row per URL. The state is stored by name.
 */
public class DownloadDBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "download_task";

    /**
     * The caller picks the database file name; the schema version is fixed at 1.
     */
    public DownloadDBHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so the table holds at most one row per URL; both sizes are
        // integer columns and the state is text.
        db.execSQL("create table " + TABLE + " (url text primary key, filePath text, fileName text, title text,"
                + " thumbnail text, actor text, fileId text, parentId text, parentName text, putTime text,"
                + " updateTime text, finishedSize integer, totalSize integer, downloadState text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(DownloadTask task) {
        // CONFLICT_REPLACE makes inserting a URL that is already stored replace that row, so
        // insert also works as a save.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values(task), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(DownloadTask task) {
        // Matches on the URL alone; when no row has it, nothing is written.
        getWritableDatabase().update(TABLE, values(task), "url=?", new String[]{task.getUrl()});
    }

    public void delete(DownloadTask task) {
        getWritableDatabase().delete(TABLE, "url=?", new String[]{task.getUrl()});
    }

    public DownloadTask query(String url) {
        List<DownloadTask> list = select("url=?", url);
        // The URL is the key, so at most one row matches; null means the URL was never stored.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadTask> queryAll() {
        return select(null);
    }

    public List<DownloadTask> queryUnDownloaded() {
        // Every state but FINISHED matches, so initializing, running and paused tasks all count as
        // undownloaded.
        return select("downloadState<>?", DownloadState.FINISHED.toString());
    }

    public List<DownloadTask> queryDownloaded() {
        return select("downloadState=?", DownloadState.FINISHED.toString());
    }

    public List<DownloadTask> queryGroupIdDownloaded(String parentId) {
        return select("downloadState=? and parentId=?", DownloadState.FINISHED.toString(), parentId);
    }

    /**
     * One entry per parent column that has finished downloads.
     */
    public List<DownLoadParentBean> queryFinishParentId() {
        List<DownLoadParentBean> list = new ArrayList<>();
        // Grouping by parentId yields one row per parent; parentName is taken from one of that
        // parent's rows, so differing names for one id collapse to one.
        Cursor c = getReadableDatabase().rawQuery("select parentId, parentName from " + TABLE
                + " where downloadState=? group by parentId", new String[]{DownloadState.FINISHED.toString()});
        while (c.moveToNext()) {
            DownLoadParentBean bean = new DownLoadParentBean();
            bean.setParentId(c.getString(0));
            bean.setParentName(c.getString(1));
            list.add(bean);
        }
        c.close();
        return list;
    }

    public boolean isDownLoaadCompelete(String url) {
        return !select("url=? and downloadState=?", url, DownloadState.FINISHED.toString()).isEmpty();
    }

    public boolean isExist(String url) {
        return query(url) != null;
    }

    public boolean isDownloading() {
        // True when at least one stored task is in the DOWNLOADING state.
        return !select("downloadState=?", DownloadState.DOWNLOADING.toString()).isEmpty();
    }

    private List<DownloadTask> select(String where, String... args) {
        List<DownloadTask> list = new ArrayList<>();
        // Null columns select every column; a null where, as in queryAll, selects every row.
        Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, null);
        while (c.moveToNext()) {
            DownloadTask task = new DownloadTask(str(c, "url"), str(c, "filePath"), str(c, "fileName"),
                    str(c, "title"), str(c, "thumbnail"));
            task.setActor(str(c, "actor"));
            task.setFileId(str(c, "fileId"));
            task.setParentId(str(c, "parentId"));
            task.setParentName(str(c, "parentName"));
            task.setPutTime(str(c, "putTime"));
            task.setUpdateTime(str(c, "updateTime"));
            // finishedSize is read as int and totalSize as long, matching the task's field types.
            task.setFinishedSize(c.getInt(c.getColumnIndex("finishedSize")));
            task.setTotalSize(c.getLong(c.getColumnIndex("totalSize")));
            // valueOf throws IllegalArgumentException for a name it does not know, so a row with
            // an unknown or null state stops the whole query.
            task.setDownloadState(DownloadState.valueOf(str(c, "downloadState")));
            list.add(task);
        }
        c.close();
        return list;
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    private static ContentValues values(DownloadTask task) {
        ContentValues v = new ContentValues();
        v.put("url", task.getUrl());
        v.put("filePath", task.getFilePath());
        v.put("fileName", task.getFileName());
        v.put("title", task.getTitle());
        v.put("thumbnail", task.getThumbnail());
        v.put("actor", task.getActor());
        v.put("fileId", task.getFileId());
        v.put("parentId", task.getParentId());
        v.put("parentName", task.getParentName());
        v.put("putTime", task.getPutTime());
        v.put("updateTime", task.getUpdateTime());
        v.put("finishedSize", task.getFinishedSize());
        v.put("totalSize", task.getTotalSize());
        // The task must have a state set before it is written, since its name is taken with
        // toString.
        v.put("downloadState", task.getDownloadState().toString());
        return v;
    }
}
