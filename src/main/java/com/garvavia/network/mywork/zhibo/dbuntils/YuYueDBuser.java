/*
 * Wraps an ORMLite DAO for RadioStationProgramBean rows, taken from the app's database helper. It
 * offers insert, read-all and lookup by the "id" column. Each method catches SQLException and
 * prints it, and the queries then return null, so null means a failed read, not an empty result.
 */
package com.garvavia.network.mywork.zhibo.dbuntils;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;
import com.garvavia.network.mywork.zhibo.bean.RadioStationProgramBean;

import java.sql.SQLException;
import java.util.List;

/**
 * Programme reservations (预约) kept in the local database.
 */
public class YuYueDBuser {
	Dao articleDaoOpe;
	private DatabaseHelper helper;

	public YuYueDBuser(Context context)
	{
		try
		{
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(RadioStationProgramBean.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * 添加
	 */
	public void add(RadioStationProgramBean data)
	{
		try
		{
			articleDaoOpe.create(data);
		}

		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public List<RadioStationProgramBean> getListall()
	{
		try
		{
			// Clearing the object cache makes queryForAll build fresh objects from the table
			// instead of returning cached instances.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	public List<RadioStationProgramBean> listByUserId(String id)
	{
		try
		{
			return articleDaoOpe.queryBuilder().where().eq("id", id)
					.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
