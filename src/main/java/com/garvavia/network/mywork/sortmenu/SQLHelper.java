/*
 * Opens the local channel.db database at schema version 1 and creates its one channel table on
 * first open; other code reaches the table through TABLE_CHANNEL.
 */
package com.garvavia.network.mywork.sortmenu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 栏目数据库: one table of columns (id, name, orderId, selected).
 */
public class SQLHelper extends SQLiteOpenHelper {
    static final String TABLE_CHANNEL = "channel";

    public SQLHelper(Context context) {
        super(context, "channel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id key is generated by SQLite and is separate from the id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT, orderId INTEGER, selected INTEGER)");
    }

    /**
     * Does nothing, so a higher version number changes no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
