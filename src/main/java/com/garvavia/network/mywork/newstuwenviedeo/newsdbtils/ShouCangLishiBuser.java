/*
 * Gives insert, update, delete-by-id and lookup access to MainJsonBean rows through a Dao taken
 * from DatabaseHelper. Most methods work as in HostoryBeanBuser. The differences are that getFrom
 * also requires newSubType to equal 1, and getFromShouCang looks rows up by id instead of by
 * isSelected. SQLException is printed and swallowed everywhere, so queries can return null.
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
public class ShouCangLishiBuser {
    private DatabaseHelper helper;
    /**
     * Declared as a raw Dao, so query results come back as an untyped List and are returned as
     * List<MainJsonBean> through an unchecked conversion. It stays null if getDao throws in the
     * constructor.
     */
    Dao articleDaoOpe;//数据库操作类

    /**
     * 创建管理器，初始化数据库
     *
     * @param context
     */
    public ShouCangLishiBuser(Context context) {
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
            // Bound "?" parameter; the id is turned into a string before binding, and the table
            // and column names must match MainJsonBean's mapping.
            articleDaoOpe.executeRaw("delete from mainjsonbean" + " where "
                    + "id" + "=?", String.valueOf(news.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delete statement as detel.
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
            // Both conditions must hold: getFrom("7") returns the row with id 7 only when its
            // newSubType is 1, and an empty list otherwise.
            return articleDaoOpe.queryBuilder().where()
                    .eq("id", videoid).and().eq("newSubType", 1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Plain id lookup with no newSubType condition; returns null on SQLException.
     */
    public List<MainJsonBean> getFromShouCang(String i) {
        try {
            return articleDaoOpe.queryBuilder().where()
                    .eq("id", i).query();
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
            // Clears cached instances so the following queryForAll reflects the current rows.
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
            // Int id lookup; userList remains null when the query throws.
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
        helper.close();
    }
}
