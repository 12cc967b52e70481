/*
 * Wraps an ORMLite DAO for MainJsonBean rows in the table mainjsonbean, obtained through
 * DatabaseHelper.getHelper. Rows are added with create, found and deleted by id, have browsingTime
 * rewritten by raw SQL, and can be listed where newSubType is 0. Every method catches
 * SQLException, prints it and returns normally, so the query methods return null on failure
 * instead of throwing. close releases the helper.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class LiuLanLishiBuser {
    private DatabaseHelper helper;// 数据库访问助手实例
    /**
     * Raw Dao type, so the lists it returns are unchecked. It stays null if getDao throws in the
     * constructor, and later calls then fail with a NullPointerException, which is not caught.
     */
    Dao articleDaoOpe;

    public LiuLanLishiBuser(Context context) {
        try {
            // 创建openHelper实例
            helper = DatabaseHelper.getHelper(context);
            //得到DAO对象
            articleDaoOpe = helper.getDao(MainJsonBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    public void detel(final MainJsonBean person) {
        try {
            // The id is bound as a string parameter. Every row with that id is deleted, and
            // nothing happens if none match.
            String sql = "delete from mainjsonbean where id=?";
            articleDaoOpe.executeRaw(sql, String.valueOf(person.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除
     */
    public void detelFrom(final MainJsonBean person) {
        try {
            // Runs the same SQL as detel.
            String sql = "delete from mainjsonbean where id=?";
            articleDaoOpe.executeRaw(sql, String.valueOf(person.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查
     */
    public List<MainJsonBean> getFrom(String srttt) {
        List<MainJsonBean> list = null;
        try {
            // Compares the id column with the given string. No match gives an empty list; null
            // comes back only when the query throws.
            list = articleDaoOpe.queryBuilder().where().eq("id", srttt).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<MainJsonBean> getFromShouCang(String srttt) {
        List<MainJsonBean> list = null;
        try {
            // Runs the same query as getFrom.
            list = articleDaoOpe.queryBuilder().where().eq("id", srttt).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 添加
     */
    public void add(final MainJsonBean person) {
        try {
            // Inserts through create. The SQLException is swallowed, so the caller cannot tell
            // whether the row was written.
            articleDaoOpe.create(person);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改
     */
    public void update(MainJsonBean person) {
        try {
            // Changes only browsingTime. Both values pass through String.valueOf, so browsingTime
            // 1500 and id 7 run the update with "1500" and "7".
            String sql = "update mainjsonbean set " + "browsingTime" + "=? where id=?";
            articleDaoOpe.executeRaw(sql, String.valueOf(person.getBrowsingTime()), String.valueOf(person.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得所有浏览历史
     */
    public List<MainJsonBean> getListall() {
        List<MainJsonBean> list = null;
        try {
            // Clears any object cache the DAO holds before querying, so rows are read from the
            // table rather than from cached instances.
            articleDaoOpe.clearObjectCache();
            list = articleDaoOpe.queryBuilder().where().eq("newSubType", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<MainJsonBean> listByUserId(int userId) {
        List<MainJsonBean> list = null;
        try {
            // Filters on the id column using the int value.
            list = articleDaoOpe.queryBuilder().where().eq("id",
                    userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void close() {
        // Releases the helper; later calls on this object go through the same DAO after that.
        helper.close();
    }
}
