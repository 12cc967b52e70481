/*
 * SQLite store for the home columns, all in one table: selected picks the list (1 for my columns,
 * 0 for more) and orderId gives the place within it. Reads return the rows of one list sorted by
 * orderId. Writes insert a whole list with orderId set to each item's index. Saving only appends,
 * so callers clear the table with deleteAllChannel first.
 */
package com.garvavia.network.mywork.sortmenu;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理: reads and writes the user's columns (selected 1) and the other columns (selected 0).
 */
public class ChannelManage {
    private static ChannelManage channelManage;
    private SQLHelper helper;

    private ChannelManage(SQLHelper helper) {
        this.helper = helper;
    }

    /**
     * Single shared instance: the helper given on the first call is kept, and helpers passed on
     * later calls are ignored.
     */
    public static ChannelManage getManage(SQLHelper helper) {
        if (channelManage == null) {
            channelManage = new ChannelManage(helper);
        }
        return channelManage;
    }

    public List<ChannelItem> getUserChannel() {
        return getChannel(1);
    }

    public List<ChannelItem> getOtherChannel() {
        return getChannel(0);
    }

    public void saveUserChannel(List<ChannelItem> list) {
        saveChannel(list, 1);
    }

    public void saveOtherChannel(List<ChannelItem> list) {
        saveChannel(list, 0);
    }

    public void deleteAllChannel() {
        // A null where clause deletes every row of both lists.
        helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
    }

    private List<ChannelItem> getChannel(int selected) {
        List<ChannelItem> list = new ArrayList<>();
        // Returns a new list on each call, empty when no row matches.
        Cursor cursor = helper.getReadableDatabase().query(SQLHelper.TABLE_CHANNEL,
                new String[]{"id", "name", "orderId"}, "selected=?", new String[]{String.valueOf(selected)},
                null, null, "orderId");
        while (cursor.moveToNext()) {
            ChannelItem item = new ChannelItem();
            item.setId(cursor.getInt(0));
            item.setName(cursor.getString(1));
            item.setOrderId(cursor.getInt(2));
            item.setSelected(selected);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    private void saveChannel(List<ChannelItem> list, int selected) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = list.get(i);
            // The items themselves are renumbered too, so their in-memory order matches what is
            // written.
            item.setOrderId(i);
            item.setSelected(selected);
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("name", item.getName());
            values.put("orderId", i);
            values.put("selected", selected);
            db.insert(SQLHelper.TABLE_CHANNEL, null, values);
        }
    }
}
