/*
 * Wraps an ORMLite Dao for MainJsonBean rows, obtained from DatabaseHelper, to insert, update and
 * delete rows by id, and to query them by id, by the isSelected flag, or all at once. The
 * constructor must succeed before any other call, because every method goes through articleDaoOpe.
 * Each method catches SQLException and only prints it. A failed write therefore does nothing
 * visible, and a failed query returns null instead of a list, so callers must check for null as
 * well as for an empty result.
 */
package com.garvavia.network.mywork.newstuwenviedeo.newsdbtils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * MainJsonBean 数据库操作
 */
public class HostoryBeanBuser {
    private DatabaseHelper helper;
    /**
     * Stays null if getDao throws in the constructor; after that, every method here fails with a
     * NullPointerException.
     */
    Dao<MainJsonBean, Integer> articleDaoOpe;//数据库操作类

    /**
     * 创建管理器，初始化数据库
     *
     * @param context
     */
    public HostoryBeanBuser(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            articleDaoOpe = helper.getDao(MainJsonBean.class);//MainJsonBean的操作dao
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id删除记录
     *
     * @param news 新闻实例
     */
    public void detel(MainJsonBean news) {
        try {
            // Raw SQL with a bound "?" parameter, with the table and column names written out, so
            // they must match how MainJsonBean is mapped. The id is bound as a string, e.g. id 42
            // binds "42".
            articleDaoOpe.executeRaw("delete from mainjsonbean" + " where "
                    + "id" + "=?", String.valueOf(news.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs exactly the same delete statement as detel.
     */
    public void detelFrom(MainJsonBean news) {
        try {
            articleDaoOpe.executeRaw("delete from mainjsonbean" + " where "
                    + "id" + "=?", String.valueOf(news.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public List<MainJsonBean> getFrom(String videoid) {
        try {
            // Compares the id column with the given string; returns an empty list when nothing
            // matches and null only on SQLException.
            return articleDaoOpe.queryBuilder().where()
                    .eq("id", videoid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    public List<MainJsonBean> getFromShouCang() {
        try {
            // Matches only rows whose isSelected column is true.
            return articleDaoOpe.queryBuilder().where()
                    .eq("isSelected", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 添加记录
     *
     * @param news 新闻实例
     */
    public void add(MainJsonBean news) {
        try {
            articleDaoOpe.create(news);//插入记录
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MainJsonBean news) {
        try {
            articleDaoOpe.update(news);//更新记录
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取所有的记录
     *
     */
    public List<MainJsonBean> getListall() {
        try {
            // Drops cached instances so that queryForAll builds objects from the current rows
            // instead of handing back ones held from earlier queries.
            articleDaoOpe.clearObjectCache();
            return articleDaoOpe.queryForAll();//获取所有记录
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id，查找记录
     *
     * @param userId id
     * @return 记录列表
     */
    public List<MainJsonBean> listByUserId(int userId) {

        List<MainJsonBean> userList = null;

        try {
            // Int form of the id lookup; userList stays null if the query throws.
            userList = articleDaoOpe.queryBuilder().where().eq("id", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return userList;
    }


    /**
     * 释放资源
     */
    public void close() {
        // Closes the helper fetched in the constructor; call it only when this manager is no
        // longer needed.
        helper.close();
    }
}
